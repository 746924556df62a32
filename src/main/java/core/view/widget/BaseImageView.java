package core.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Base class of the card images.
 */
public class BaseImageView extends ImageView {

    /**
     * This (Context, AttributeSet) form is the one XML layout inflation calls.
     */
    public BaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

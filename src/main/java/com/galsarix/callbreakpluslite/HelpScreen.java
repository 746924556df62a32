/*
 * Activity showing the help text as a vertical list of section titles and description lines.
 * onCreate builds the items from string resources in display order and styles the heading. It
 * wires the close button and hands the items to an adapter attached to a RecyclerView, then sets
 * the list's margins. The adapter uses each item's type as the view type, so one value picks both
 * the inflated layout and the text size.
 */
package com.galsarix.callbreakpluslite;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cyranix.listeners.HelpCloseClickListener;
import app.common.BaseActivity;
import app.common.RateUtils;

import app.core.AppStyle;

import java.util.ArrayList;

public class HelpScreen extends BaseActivity {
    /**
     * One row of help text; type 0 marks a section title and any other value a description line.
     */
    private class HelpItem
    {
        public String text;
        public int type;

        public HelpItem(int type, String text)
        {
            this.text = text;
            this.type = type;
        }
    }

    public class HelpViewHolder extends RecyclerView.ViewHolder{
        public TextView description;

        public HelpViewHolder(View itemView, int viewType) {
            super(itemView);
            description = itemView.findViewById(R.id.tvDescription);
            description.setTypeface(AppStyle.typeface);
            // Title rows get scaled size 22 and description rows 16, so headings stand out inside
            // the list.
            description.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppStyle.scaledSize(viewType == 0 ? 22 : 16));
        }
    }

    public class HelpAdapter extends RecyclerView.Adapter {

        public ArrayList<HelpItem> items;


        @Override
        public int getItemViewType(int position) {
            // The item's own type is returned as the view type, which is what onCreateViewHolder
            // branches on.
            return items.get(position).type;
        }

        @Override
        public int getItemCount() {
            // With a null list the adapter reports zero rows instead of throwing.
            if (items == null) {
                return 0;
            }
            return items.size();
        }

        //Constructs an adapter from given items
        public HelpAdapter(Context context, ArrayList<HelpItem> items)
        {
            this.items = items;

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent
                , int viewType) {
            LayoutInflater inflater =
                    LayoutInflater.from(parent.getContext());

            // Inflate the custom layout
            View customView;
            // Only 0 gets the title layout; every other view type falls to the list layout, and
            // its holder is told 1 so it gets the description text size.
            if(viewType == 0) {
                customView = inflater.inflate(R.layout.item_help_title, parent, false);
                return new HelpViewHolder(customView, 0);
            }
            else {
                customView = inflater.inflate(R.layout.item_help_list, parent, false);
                return new HelpViewHolder(customView, 1);
            }
        }

        // Involves populating data into the item through holder
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Get the data model based on position
            String text = items.get(position).text;

            // Set item views based on your views and data model
            HelpViewHolder helpItemHolder = (HelpViewHolder) holder;
            TextView description = helpItemHolder.description;
            if(description != null)
            {
                description.setText(text);
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_help_screen);

        // Order of additions is the display order: five sections, each a title followed by two to
        // four description lines, 19 rows in all.
        ArrayList<HelpItem> helpItems = new ArrayList<>();
        helpItems.add(new HelpItem(0, getString(R.string.helpTitle1)));
        helpItems.add(new HelpItem(1, getString(R.string.helpDescription1_1)));
        helpItems.add(new HelpItem(1, getString(R.string.helpDescription1_2)));
        helpItems.add(new HelpItem(1, getString(R.string.helpDescription1_3)));
        helpItems.add(new HelpItem(0, getString(R.string.helpTitle2)));
        helpItems.add(new HelpItem(1, getString(R.string.helpDescription2_1)));
        helpItems.add(new HelpItem(1, getString(R.string.helpDescription2_2)));
        helpItems.add(new HelpItem(0, getString(R.string.helpTitle3)));
        helpItems.add(new HelpItem(1, getString(R.string.helpDescription3_1)));
        helpItems.add(new HelpItem(1, getString(R.string.helpDescription3_2)));
        helpItems.add(new HelpItem(1, getString(R.string.helpDescription3_3)));
        helpItems.add(new HelpItem(1, getString(R.string.helpDescription3_4)));
        helpItems.add(new HelpItem(0, getString(R.string.helpTitle4)));
        helpItems.add(new HelpItem(1, getString(R.string.helpDescription4_1)));
        helpItems.add(new HelpItem(1, getString(R.string.helpDescription4_2)));
        helpItems.add(new HelpItem(1, getString(R.string.helpDescription4_3)));
        helpItems.add(new HelpItem(0, getString(R.string.helpTitle5)));
        helpItems.add(new HelpItem(1, getString(R.string.helpDescription5_1)));
        helpItems.add(new HelpItem(1, getString(R.string.helpDescription5_2)));

        // The screen heading is larger than any row, at scaled size 32.
        TextView title = findViewById(R.id.tvTitle);
        title.setTypeface(AppStyle.typeface);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppStyle.scaledSize(32));

        //Close Button
        Button btnClose = findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new HelpCloseClickListener(this));

        //Constructing the list
        // Create adapter with the help items
        HelpAdapter adapter = new HelpAdapter(this, helpItems);
        // Attach the adapter to the recyclerview to populate items
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Vertical is also LinearLayoutManager's default.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView recyclerView = findViewById(R.id.recyclerViewHelpScreen);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        RateUtils.fadeInChildren(recyclerView, 1500);

        // The view's existing params object is changed in place during onCreate, before the first
        // layout pass, so the new margins take effect when the screen is first laid out. Margins
        // are scaled: 70 on top, 25 on each side, 10 at the bottom.
        ConstraintLayout.LayoutParams layoutParam = (ConstraintLayout.LayoutParams)findViewById(R.id.recyclerViewHelpScreen).getLayoutParams();
        layoutParam.topMargin = AppStyle.scaledSize(70);
        int marginLR = AppStyle.scaledSize(25);
        layoutParam.leftMargin = marginLR;
        layoutParam.rightMargin = marginLR;
        layoutParam.bottomMargin = AppStyle.scaledSize(10);



    }
}

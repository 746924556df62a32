/*
 * Static helpers that join values with +, so a null part prints as "null"; one logs at verbose
 * level, and one appends a parser position.
 */
package app.util;

import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

public class StringUtils
{
    public static String concatObject(String name1, Object obj)
    {
        return name1 + obj;
    }

    public static String concatObjectWithSuffix(String action, Object obj, String id)
    {
        return action + obj + id;
    }

    public static String concatStrings(String packageName, String id)
    {
        return packageName + id;
    }

    public static String concatThreeStrings(String eventName, String key, String name)
    {
        return eventName + key + name;
    }

    public static StringBuilder newBuilder(String name)
    {
        return new StringBuilder().append(name);
    }

    public static void logVerbose(String key, Object obj, String name)
    {
        // The third parameter is the log tag, and the message is key followed by obj.
        Log.v(name, key + obj);
    }

    /**
     * This changes the given builder: it appends the position and then s, and returns all of the
     * builder's text.
     */
    public static String appendParserPosition(XmlPullParser result, StringBuilder builder, String s)
    {
        builder.append(result.getPositionDescription());
        builder.append(s);

        return builder.toString();
    }
}

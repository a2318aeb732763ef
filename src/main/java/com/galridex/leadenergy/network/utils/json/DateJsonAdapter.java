/*
 * Converts Date fields to and from JSON strings for Gson. Deserialization tries a fixed list of
 * SimpleDateFormat patterns in order and returns the first successful parse. Serialization always
 * writes the millisecond pattern with an offset, in UTC. The pattern list is one array per adapter
 * instance, and deserialize changes the time zone of those formats as it goes.
 */
package com.galridex.leadenergy.network.utils.json;

import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A custom json adapter for {@link java.util.Date} fields.
 */
public class DateJsonAdapter implements JsonDeserializer<Date>, JsonSerializer<Date>
{
    public static final String DATE_FORMAT_FULL_WITH_TIME_ZONE = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ";
    public static final String DATE_FORMAT_FULL = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    public static final String DATE_FORMAT_WITHOUT_TIME_ZONE = "yyyy-MM-dd";
    public static final TimeZone TIME_ZONE_UTC = TimeZone.getTimeZone("UTC");

    /**
     * Each pair holds a pattern and whether it is parsed in UTC; only the date-only pattern keeps
     * the device's default time zone. Order matters because parse accepts a matching prefix:
     * placed first, yyyy-MM-dd would read "2014-05-06T10:20:30Z" as midnight and drop the time.
     */
    public final Pair<SimpleDateFormat, Boolean>[] JSON_DATE_FORMAT = new Pair[]{
        new Pair<SimpleDateFormat, Boolean>(new SimpleDateFormat(DATE_FORMAT_FULL_WITH_TIME_ZONE, Locale.getDefault()), Boolean.TRUE),
        new Pair<SimpleDateFormat, Boolean>(new SimpleDateFormat(DATE_FORMAT_FULL, Locale.getDefault()), Boolean.TRUE),
        new Pair<SimpleDateFormat, Boolean>(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault()), Boolean.TRUE),
        new Pair<SimpleDateFormat, Boolean>(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()), Boolean.TRUE),
        new Pair<SimpleDateFormat, Boolean>(new SimpleDateFormat(DATE_FORMAT_WITHOUT_TIME_ZONE, Locale.getDefault()), Boolean.FALSE),
        new Pair<SimpleDateFormat, Boolean>(new SimpleDateFormat("HH:mm'Z'", Locale.getDefault()), Boolean.TRUE)
    };

    /**
     * Retrieve the date and format from json.
     */
    @Override
    public Date deserialize(JsonElement elem, Type interfaceType, JsonDeserializationContext context)
        throws JsonParseException
    {
        final String strDate = elem.getAsJsonPrimitive().getAsString();
        if (!TextUtils.isEmpty(strDate))
        {
            for (final Pair<SimpleDateFormat, Boolean> dateFormatPair : JSON_DATE_FORMAT)
            {
                SimpleDateFormat dateFormat;
                try
                {
                    dateFormat = dateFormatPair.first;
                    // Example: "2014-05-06T10:20:30Z" fails the first pattern at the missing
                    // milliseconds, then the second pattern reads it, with its literal Z, as
                    // 10:20:30 UTC.
                    boolean isZoneUtc = dateFormatPair.second;
                    if (isZoneUtc)
                    {
                        dateFormat.setTimeZone(TIME_ZONE_UTC);
                    }
                    return dateFormat.parse(elem.getAsJsonPrimitive().getAsString());
                }
                catch (ParseException ignored)
                {
                }
            }
        }
        // Empty strings and strings that no pattern accepts both yield a null Date rather than an
        // exception.
        return null;
    }

    /**
     * Serialize the date to a string.
     */
    @Override
    public JsonElement serialize(Date date, Type typeOfSrc, JsonSerializationContext context)
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_FULL_WITH_TIME_ZONE, Locale.getDefault());
        // encode in UTC
        dateFormat.setTimeZone(TIME_ZONE_UTC);
        // The formatter is set to UTC, so the offset part is always zero.
        final String dateString = dateFormat.format(date.getTime());

        // refactor turns a four-digit offset into the colon form, and it is applied only below API
        // 18.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            return new JsonPrimitive(refactor(dateString)); // refactor the format for API < 18
        }
        else
        {
            return new JsonPrimitive(dateString);
        }
    }

    /**
     * Refactor the format of the formatted date.
     * Change from "+0200" to "+02:00"
     * NOTE: Only for API level < 18
     *
     * @param dateString String that represents the date in format <code>yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ</code>
     * @return String that represents the date in format <code>yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ</code>
     */
    private String refactor(String dateString)
    {
        // Takes the last five characters as the offset and inserts a colon before its last two, so
        // "2014-05-06T10:20:30.123+0000" becomes "2014-05-06T10:20:30.123+00:00". The input must
        // have at least five characters.
        String oldTimeOffset = dateString.substring(dateString.length() - 5);
        oldTimeOffset = oldTimeOffset.substring(0, oldTimeOffset.length() - 2) + ':'
            + oldTimeOffset.substring(oldTimeOffset.length() - 2);
        return dateString.substring(0, dateString.length() - 5).concat(oldTimeOffset);
    }
}

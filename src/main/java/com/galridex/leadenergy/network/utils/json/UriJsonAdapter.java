/*
 * Lets Gson read and write Uri fields as plain JSON strings, parsing them with Uri.parse and
 * writing the Uri's toString form.
 */
package com.galridex.leadenergy.network.utils.json;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class UriJsonAdapter implements JsonDeserializer<Uri>, JsonSerializer<Uri>
{
    @Override
    public Uri deserialize(JsonElement elem, Type interfaceType, JsonDeserializationContext context)
        throws JsonParseException
    {
        // Empty strings map to a null Uri. A JSON value that is not a primitive makes
        // getAsJsonPrimitive throw.
        String uriStr = elem.getAsJsonPrimitive().getAsString();
        return TextUtils.isEmpty(uriStr) ? null : Uri.parse(uriStr);
    }

    @Override
    public JsonElement serialize(Uri uri, Type typeOfSrc, JsonSerializationContext context)
    {
        return new JsonPrimitive(uri.toString());
    }
}

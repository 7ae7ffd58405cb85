/*
 * Keeps a push's action as the raw Gson JsonObject it arrived as, so the action's fields need no
 * model class. Through the @JsonAdapter annotation, Gson uses the nested Adapter wherever an
 * ActionData field appears. The adapter reads by parsing the whole JSON value into a tree and
 * writes the object's text back verbatim. A stored message therefore round-trips its action
 * unchanged.
 */
package co.ronash.pushe.action;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * The action object of a push payload (what a tap on the notification or a button does).
 */
@JsonAdapter(ActionData.Adapter.class)
public class ActionData {
    private final JsonObject data;

    public ActionData(JsonObject data) {
        this.data = data;
    }

    public String serialize() {
        return data.toString();
    }

    /**
     * On read, a JSON value that is not an object makes getAsJsonObject throw
     * IllegalStateException, which fails the whole fromJson call.
     */
    public static class Adapter extends TypeAdapter<ActionData> {
        @Override
        public void write(JsonWriter out, ActionData value) throws IOException {
            // jsonValue writes the serialized text as-is rather than as a quoted string, so the
            // action stays a nested JSON object in the output.
            out.jsonValue(value.serialize());
        }

        @Override
        public ActionData read(JsonReader in) {
            return new ActionData(JsonParser.parseReader(in).getAsJsonObject());
        }
    }
}

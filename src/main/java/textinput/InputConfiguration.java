package textinput;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A text-input client's configuration: its keyboard type and autofill id.
 */
public class InputConfiguration {
    /**
     * The engine's input type names; a type is its index here, so "TextInputType.none" is 11.
     */
    static final List<String> TYPE_NAMES = Arrays.asList("text", "datetime", "name", "address",
            "number", "phone", "multiline", "emailAddress", "url", "visiblePassword", "webSearch",
            "none", "twitter");

    public InputType inputType;
    /** Null without autofill. */
    public Autofill autofill;

    public static InputConfiguration fromJson(JSONObject json) throws JSONException, NoSuchFieldException {
        InputConfiguration config = new InputConfiguration();
        String name = json.getJSONObject("inputType").getString("name");
        int type = TYPE_NAMES.indexOf(name.substring(name.indexOf('.') + 1));
        if (!name.startsWith("TextInputType.") || type < 0) {
            throw new NoSuchFieldException("No such TextInputType: " + name);
        }
        config.inputType = new InputType();
        config.inputType.type = type;
        JSONObject autofill = json.optJSONObject("autofill");
        if (autofill != null) {
            config.autofill = new Autofill();
            config.autofill.uniqueId = autofill.getString("uniqueId");
        }
        return config;
    }

    public static class InputType {
        public int type;
    }

    public static class Autofill {
        public String uniqueId;
    }
}

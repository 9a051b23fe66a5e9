package textinput;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The text, selection and composing region that the engine sends for the current client.
 */
public class EditingState {
    public String text;
    public int selectionBase;
    public int selectionExtent;
    public int composingBase;
    public int composingExtent;

    public static EditingState fromJson(JSONObject json) throws JSONException {
        EditingState state = new EditingState();
        state.text = json.getString("text");
        state.selectionBase = json.getInt("selectionBase");
        state.selectionExtent = json.getInt("selectionExtent");
        state.composingBase = json.getInt("composingBase");
        state.composingExtent = json.getInt("composingExtent");
        return state;
    }
}

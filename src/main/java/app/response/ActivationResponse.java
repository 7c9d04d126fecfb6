package app.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activation server's JSON reply: {"success": true, "activationCode": "..."} or
 * {"success": false, "errorCode": N}.
 */
public class ActivationResponse
{
    private final JSONObject json;

    public ActivationResponse(String json) throws JSONException
    {
        // Throws JSONException when the reply is not a JSON object.
        this.json = new JSONObject(json);
    }

    public boolean isSuccess()
    {
        // The opt getters never throw. A missing success reads as false, a missing errorCode as 0,
        // and a missing activationCode as "".
        return json.optBoolean("success");
    }

    public int getErrorCode()
    {
        return json.optInt("errorCode");
    }

    public String getActivationCode()
    {
        return json.optString("activationCode");
    }
}

// Stand-in for the RR SDK's API answer (com.garreno.rennsdk): the JSON object it holds.
package com.garreno.rennsdk;

import org.json.JSONException;
import org.json.JSONObject;

public class RennResponse {
    private final JSONObject response;

    RennResponse(JSONObject response) {
        this.response = response;
    }

    public JSONObject getResponseObject() throws JSONException {
        return response;
    }
}

// Stand-in for the report platform's com.fr.json.JSONException: JSON text could not be read, or a value is missing.
package com.fr.json;

public class JSONException extends RuntimeException {

    public JSONException(String message) {
        super(message);
    }

    public JSONException(Throwable cause) {
        super(cause);
    }

    public JSONException(String message, Throwable cause) {
        super(message, cause);
    }
}

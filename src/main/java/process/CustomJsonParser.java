/*
 * Turns config JSON text into the DtoConfigFile tree with Gson, matching keys to field names.
 */
package process;

import com.google.gson.Gson;

import dto.DtoConfigFile;

public class CustomJsonParser {

    /** Malformed JSON throws. */
    public DtoConfigFile ParseJson(String json) {
        return new Gson().fromJson(json, DtoConfigFile.class);
    }
}

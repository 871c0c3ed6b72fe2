/*
 * Carries an outcome: a numeric code, kind, message and payload, plus two keyed maps.
 */
package com.norrebex.beautycorn.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MResult {

    public int resultCode;
    public String resultKind;
    public String resultMessage;
    public Object resultObject;
    
    /**
     * Both maps start empty rather than null, so callers can put entries at once.
     */
    public Map<String, Object> obj = new HashMap<>();
    public Map<String, ArrayList<Object>> objList = new HashMap<>();
    
    public String resCode;
    public String resMsg;

}

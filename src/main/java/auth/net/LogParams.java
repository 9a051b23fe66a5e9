package auth.net;

import java.lang.reflect.Field;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** The log bean that an error report uploads. */
public class LogParams {
    public String appId, sdkVersion, interfaceType, interfaceCode, interfaceElapsed, timeOut,
            traceId, simCardNum, operatorType, deviceBrand, deviceModel, networkType, startTime,
            endTime, elapsedTime, imsiState, aid, operator, scripType, networkTypeByApi, errorCode,
            loginMethod, authType, nid, imsi;
    /** The exceptions recorded for the next report; errors (the trace's name) is the same list. */
    public final CopyOnWriteArrayList<Throwable> exceptions = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<Throwable> errors = exceptions;
    private JSONArray errorReport;

    public void setErrorReport(JSONArray report) {
        this.errorReport = report;
    }

    /** Every text field that is set, under its own name, and the error report set since the last call. */
    public JSONObject toJson() throws Exception {
        JSONObject json = new JSONObject();
        for (Field field : LogParams.class.getFields()) {
            if (field.getType() == String.class) {
                json.put(field.getName(), field.get(this));
            }
        }
        JSONArray report = errorReport;
        errorReport = null;
        return json.put("errorReport", report);
    }
}

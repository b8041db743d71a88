/*
 * Sends one form POST per loadInner call through a shared Volley queue and routes the reply
 * through subclass hooks. Setters fill in the address, parse class, params and delegate. loadInner
 * snapshots the params and the parse class, so later setter calls do not change a request already
 * queued. onReply reads the envelope, lets beforeParseData see it, stops on a nonzero code, and
 * otherwise hands the data to one of the two handlers before calling answer. Alongside this, the
 * class offers a key-to-file object cache and two static device helpers.
 */
package cn.dordefen.baselib.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the server models. loadInner POSTs the form fields to getServerHost() + "/" + the short
 * address; the reply {"code", "err_msg", "data"} goes to beforeParseData, then "data" is parsed
 * into the parse class (code and err_msg copied onto it) for handleParsedData, or handed raw to
 * handleUnParsedData. The delegate hears the outcome on the main thread: success means the server
 * answered with JSON and code 0; a caller's error code is a failure with nothing parsed. The cache is kept in files and survives a restart.
 */
public abstract class YPBaseModel {

    protected Context context;
    private String shortRequestAddress;
    private Class<? extends YPBaseEntity> parseDataClassType;
    private HashMap<String, String> params;
    private YPBaseModelInterface delegate;

    public YPBaseModel(Context ctx) {
        context = ctx;
    }

    public void setShortRequestAddress(String address) {
        shortRequestAddress = address;
    }

    public void setParseDataClassType(Class<? extends YPBaseEntity> classType) {
        parseDataClassType = classType;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public void setDelegate(YPBaseModelInterface delegate) {
        this.delegate = delegate;
    }

    protected abstract String getServerHost();

    protected void addCommonParams() {
    }

    protected void beforeParseData(YPBaseEntity entity) {
    }

    public abstract void handleParsedData(YPBaseEntity parsedData);

    public abstract void handleUnParsedData(Object data);

    protected void loadInner() {
        // Runs before the copy below, so anything it puts into params is sent with this request.
        addCommonParams();
        final HashMap<String, String> form = new HashMap<String, String>();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Entries with a null key or a null value are dropped rather than sent.
                if (e.getKey() != null && e.getValue() != null) {
                    form.put(e.getKey(), e.getValue());
                }
            }
        }
        // Captured now, so the reply is parsed with the class set when the request was made, even
        // if the setter is called again before the reply arrives.
        final Class<? extends YPBaseEntity> classType = parseDataClassType;
        String url = String.format("%s/%s", getServerHost(), shortRequestAddress);
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        onReply(response, classType);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        answer(false);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                return form;
            }
        };
        YPVolleyManager.getVolleyManager(context).mQueue.add(request);
    }

    private void onReply(String response, Class<? extends YPBaseEntity> classType) {
        boolean success;
        try {
            JSONObject json = new JSONObject(response);
            YPBaseEntity base = new YPBaseEntity();
            base.parseData(json);
            beforeParseData(base);
            // A missing code counts as success and only a present nonzero one fails: a reply of
            // {"code":3} calls answer(false) and neither handler runs.
            if (base.code != null && base.code != 0) {
                answer(false);
                return;
            }
            // opt returns null when "data" is absent, and that null then reaches
            // handleUnParsedData.
            Object data = json.opt("data");
            // Only an object is parsed into the class: with {"code":0,"data":[1,2]} the JSONArray
            // goes to handleUnParsedData even when a class is set.
            if (classType != null && data instanceof JSONObject) {
                YPBaseEntity entity = classType.newInstance();
                entity.parseData(data);
                // The envelope fields are copied after parseData, so they replace whatever
                // parseData left in these two fields.
                entity.code = base.code;
                entity.err_msg = base.err_msg;
                handleParsedData(entity);
            } else {
                handleUnParsedData(data);
            }
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        answer(success);
    }

    private void answer(boolean success) {
        if (delegate != null) {
            delegate.onResponse(success, this);
        }
    }

    private File cacheFile(String key) {
        File dir = new File(context.getFilesDir(), "ypcache");
        // Called on every access, so the folder is recreated if it was removed.
        dir.mkdirs();
        // The key is used directly as the file name inside that folder.
        return new File(dir, key);
    }

    public void setItemToCache(String key, Serializable obj) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(cacheFile(key)))) {
            out.writeObject(obj);
        } catch (Exception e) {
            // A failed write deletes the file, so a partly written object is not read back later.
            cacheFile(key).delete();
        }
    }

    /**
     * Returns null when nothing readable is cached under the key.
     */
    public Object getItemFromCache(String key) {
        File file = cacheFile(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string, not null, when the package cannot be found.
            return "";
        }
    }
}

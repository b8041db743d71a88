/*
 * Fills an entity's public fields from a JSONObject by reflection, matching each JSON key to the
 * public field of the same name. parseData walks the fields and hands each value to setFieldName.
 * setFieldName picks a conversion from the field's declared type and the value's JSON type. Nested
 * entities recurse through parseData, maps and untyped arrays go through parserToMap and
 * parserToLinkedList, and numeric strings pass through toFieldNumber. Subclasses add public
 * fields, and every entity carries code and err_msg.
 */
package cn.dordefen.baselib.framework;

import android.util.Log;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YPBaseEntity implements Serializable {
    public final static String LOG_TAG = "YPBaseEntity";
    public Integer code;
    public String err_msg;

    /**
     * Protected, so getFields in parseData never sees it and JSON cannot set it.
     */
    protected int itemType =1;
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
    public boolean parseData(Object obj) throws JSONException,InstantiationException,IllegalAccessException,NoSuchFieldException{
        boolean bOk = false;
        if(obj instanceof JSONObject) {
            JSONObject dataJsonObj = (JSONObject) obj;
            // getFields returns only public fields, inherited ones such as code and err_msg
            // included. A key missing from the JSON leaves its field unchanged, and input that
            // isn't a JSONObject returns false without touching any field.
            Field[] fields = this.getClass().getFields();
            // 获取字段
            Field field;
            String fieldName;
            Object fieldValue;
            for (Field fieldList : fields) {
                field= fieldList;
                //静态属性不进行操作
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                //得到字段名
                fieldName = field.getName();
                if (dataJsonObj.has(fieldName)) {
                    fieldValue =dataJsonObj.get(fieldName);
                    setFieldName(fieldName, field.getType(), fieldValue);
                }
            }
            bOk = true;
        }
        return bOk;
    }
    //根据json id和属性的class 为field赋值
    void setFieldName(String name,Class classT,Object object) throws JSONException,IllegalAccessException,InstantiationException,NoSuchFieldException {
        if (name == null) {
            Log.w(LOG_TAG, "json parse name is null");
            return;
        }
        if (classT == null) {
            Log.w(LOG_TAG, String.format("json at %s class is null", name));
            return;
        }
        if (object == null) {
            Log.w(LOG_TAG, String.format("json at %s Object is null", name));
        }
        Field field = this.getClass().getField(name);
        if (object instanceof JSONObject  && YPBaseEntity.class.isAssignableFrom(classT))
        {
            // newInstance needs an accessible no-argument constructor; the nested entity is filled
            // before it is assigned to the field.
            YPBaseEntity info  =  (YPBaseEntity)classT.newInstance();
            info.parseData(object);
            field.set(this,info);
        }
        else if(object instanceof JSONObject && Map.class.isAssignableFrom(classT)) //支持Map
        {
            HashMap parentMap = parserToMap((JSONObject) object);
            field.set(this, parentMap);
        }
        else if (object instanceof JSONArray && List.class.isAssignableFrom(classT))
        {
            //泛型类型
            Type fc = field.getGenericType();   // 关键的地方，如果是 List 类型，得到其 Generic 的类型
            if (fc instanceof ParameterizedType) {
                ParameterizedType pt = (ParameterizedType) fc;
                // The first type argument decides how elements are handled; for example, List<Foo>
                // with Foo an entity parses each element as a Foo.
                Class genericClazz = (Class)pt.getActualTypeArguments()[0];
                if (genericClazz != null)
                {
                    List tempList;
                    // Only a field declared as ArrayList or a subclass gets an ArrayList; a field
                    // declared as List gets a LinkedList.
                    if (ArrayList.class.isAssignableFrom(classT)) {
                        tempList = new ArrayList();
                    }else{
                        tempList = new LinkedList();
                    }

                    if (YPBaseEntity.class.isAssignableFrom(genericClazz))
                    {
                        for (int i = 0; i < ((JSONArray)object).length(); i++)
                        {
                            Object jsonObj = ((JSONArray)object).get(i);
                            if (jsonObj instanceof JSONObject)
                            {
                                YPBaseEntity jsonGenericObj = (YPBaseEntity)genericClazz.newInstance();
                                jsonGenericObj.parseData(jsonObj);
                                tempList.add(jsonGenericObj);
                            }
                            else //不支持本解析方式
                            {
                                // One element that isn't a JSONObject drops the whole list: the
                                // field keeps its old value and the elements parsed so far are
                                // discarded.
                                return;
                            }
                        }
                        field.set(this,tempList);
                        return;
                    } else { //普通类型，比如String，
                        // Elements are stored as the JSON parser returned them, with no conversion
                        // to the generic type, so a nested object stays a JSONObject.
                        for (int i = 0; i < ((JSONArray)object).length(); i++)
                        {
                            Object jsonObj = ((JSONArray)object).get(i);
                            tempList.add(jsonObj);
                        }
                        field.set(this,tempList);
                    }
                }
            }
        }
        else if (classT.isInstance(object)) {
            field.set(this,object);
        }else if (String.class.isAssignableFrom(classT) && object instanceof Number) {
            field.set(this,object.toString());
        }else if (Boolean.class.isAssignableFrom(classT) && object instanceof Boolean) {
            field.set(this,object);
        }else if (Number.class.isAssignableFrom(classT) && object instanceof String) {
            // "3.5" becomes Double 3.5. Other strings use the default-locale NumberFormat, which
            // yields Long when it fits, e.g. "42" gives 42L. The result is then converted to the
            // field's boxed type, such as Integer, or kept as is for a Number field.
            if (((String)object).contains(".")) {
                field.set(this, toFieldNumber(classT, Double.valueOf((String) object)));
            }else{
                // NumberFormat.parse reads only a leading number, so "12abc" gives 12L. A string
                // with no leading number ends in the catch and leaves the field unchanged.
                try {
                    NumberFormat format = NumberFormat.getInstance();
                    field.set(this, toFieldNumber(classT, format.parse((String)object)));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Narrows with the primitive conversions, so "3.7" into an Integer field gives 3, and
     * "3000000000" into an Integer field wraps to a negative value. A field declared as Number
     * receives the parsed value itself.
     */
    private static Object toFieldNumber(Class classT, Number n) {
        if (classT == Integer.class) return n.intValue();
        if (classT == Long.class) return n.longValue();
        if (classT == Double.class) return n.doubleValue();
        if (classT == Float.class) return n.floatValue();
        if (classT == Short.class) return n.shortValue();
        if (classT == Byte.class) return n.byteValue();
        return n;
    }
    //递归方法，把JSONObject解析成HashMap，内嵌的JSONObject和JSONArray分别转化为HashMap和LinkedList
    public static HashMap parserToMap(JSONObject obj) {
        HashMap map = new HashMap();

        Iterator<String> iterator = obj.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();

            //如果内嵌的是JSONObject，则递归调用解析函数
            Object m = null;
            try {
                m = obj.get(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (m instanceof JSONObject) {
                HashMap resultMap = parserToMap((JSONObject) m);
                map.put(key, resultMap);
            } else if (m instanceof JSONArray) {
                LinkedList parserToLinkedList = parserToLinkedList((JSONArray) m);
                map.put(key, parserToLinkedList);
            } else { //其他对象直接放入
                map.put(key, m);
            }
        }
        return map;
    }
 
    //如果JSONArray是普通的数据类型，解析出来，否则递归解析成对象
    public static LinkedList parserToLinkedList(JSONArray array) {
        LinkedList linkedList = new LinkedList();
        for (int i = 0; i < array.length(); i++) {
            try {
                Object obj = array.get(i);
                if (obj instanceof JSONObject) {
                    obj = parserToMap((JSONObject) obj);
                } else if (obj instanceof JSONArray) {
                    obj = parserToLinkedList((JSONArray) obj);
                }
                linkedList.add(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return linkedList;
    }
}

/*
 * Callback that receives a model's request outcome as a success flag plus the model itself.
 */
package cn.dordefen.baselib.framework;

public interface YPBaseModelInterface {
    public void onResponse(boolean success, YPBaseModel targetModel);
}

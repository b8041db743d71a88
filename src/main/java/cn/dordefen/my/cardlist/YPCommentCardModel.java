/*
 * Requests the comment-card list. load sets the endpoint, the entity class to parse into and no
 * parameters, then calls loadInner. handleParsedData keeps the result in dataEntity for the
 * activity to read.
 */
package cn.dordefen.my.cardlist;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;

public class YPCommentCardModel extends YPAPPBaseModel
{
    public YPCommentCardEntity dataEntity;
    public YPCommentCardModel(Context c)
    {
        super(c);
    }

    public void load()
    {
        setShortRequestAddress("c/os/reading/getcommentcardlist");
        setParseDataClassType(YPCommentCardEntity.class);
        setParams(null);
        loadInner();
    }

    @Override
    public void handleUnParsedData(Object data)
    {

    }

    @Override
    public void handleParsedData(YPBaseEntity parsedData)
    {
        // A result of any other type leaves the previous dataEntity in place.
        if (parsedData instanceof YPCommentCardEntity)
        {
            dataEntity = (YPCommentCardEntity)parsedData;
        }
    }
}

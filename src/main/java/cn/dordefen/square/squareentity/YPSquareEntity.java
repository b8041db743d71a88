/*
 * Bundles square data: three square item entities for detail, latest and main feeds, plus a banner
 * list and a header.
 */
package cn.dordefen.square.squareentity;

import cn.dordefen.baselib.framework.YPBaseEntity;

public class YPSquareEntity extends YPBaseEntity{
    public YPSquareItemEntity feedDetail;
    public YPSquareItemEntity latestFeedList;
    public YPSquareBannerListEntity squareBannerList;
    public YPSquareItemEntity squareFeedList;
    public YPSquareHeadEntity squareHeadInfo;
}

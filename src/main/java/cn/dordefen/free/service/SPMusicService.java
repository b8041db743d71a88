package cn.dordefen.free.service;

import cn.dordefen.free.entity.SPRadioLeDiItem;

/**
 * Bound service that plays the radio list (SPRadioLeDiItem.radio_mp3) for SPRadioLeDiActivity.
 */
public class SPMusicService extends SPBaseMusicService<SPRadioLeDiItem> {

    @Override
    protected String getMusicUrl(SPRadioLeDiItem item) {
        return item.radio_mp3;
    }
}

package cn.dordefen.home.boutiquecourse;

import cn.dordefen.free.service.SPBaseMusicService;

/**
 * Bound service that plays the chapters of a sleep story (YPStoryItemEntity.chapter_mp3) for
 * YPSleepingStoryActivity.
 */
public class YPStoryMusicService extends SPBaseMusicService<YPStoryItemEntity> {

    @Override
    protected String getMusicUrl(YPStoryItemEntity item) {
        return item.chapter_mp3;
    }
}

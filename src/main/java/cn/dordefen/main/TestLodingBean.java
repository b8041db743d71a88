package cn.dordefen.main;

/**
 * Reply of c/res/getSecondCategoryList for the loading test screen (ApiService.getLoding); no
 * screen reads its fields.
 */
public class TestLodingBean {
}

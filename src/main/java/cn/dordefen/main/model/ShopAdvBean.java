package cn.dordefen.main.model;

/**
 * Reply of c/os/getAdDetail (ApiService.GetAdvBean); no screen reads its fields.
 */
public class ShopAdvBean {
}

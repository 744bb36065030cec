package com.example.haoduofang.ui.map;

/**
 * 天地图矢量注记（cva_w，球面墨卡托）的 osmdroid 瓦片源，叠加在 vec_w 底图之上。
 * 地址、密钥和 haoduofang.server 的处理与 TianDiTuTileProvider 相同。
 */
public class TianDiTuTileProvider_cva extends TianDiTuTileProvider {

    public TianDiTuTileProvider_cva() {
        super("TianDiTu_cva_w", "cva");
    }
}

/*
 * Serves Tianditu WMTS tiles to osmdroid: the constructor registers eight subdomain base URLs for
 * one layer with zoom 1 to 18 and 256-pixel tiles, and getTileURLString turns each packed tile
 * index into a GetTile query. tileBaseUrl optionally swaps the host of the picked base URL for a
 * configured server.
 */
package com.example.haoduofang.ui.map;

import com.example.haoduofang.MainActivity;
import com.example.haoduofang.MyApplication;

import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;
import org.osmdroid.util.MapTileIndex;

import java.net.URI;

/**
 * 天地图矢量底图（vec_w，球面墨卡托）的 osmdroid 瓦片源，按天地图 WMTS 的 GetTile 地址取瓦片，
 * 密钥取 MainActivity.instance.tiandituKey（请求瓦片时读取，密钥由 keys 接口下发）。
 * 设置了系统属性 haoduofang.server 时，瓦片请求发往该服务器（替换 scheme、主机和端口，路径和参数不变）。
 */
public class TianDiTuTileProvider extends OnlineTileSourceBase {
    private final String mLayer;    // vec 或 cva

    public TianDiTuTileProvider() {
        this("TianDiTu_vec_w", "vec");
    }

    protected TianDiTuTileProvider(String name, String layer) {
        super(name, 1, 18, 256, ".png", tiandituBaseUrls(layer));
        mLayer = layer;
    }

    // 天地图的 8 个子域名 t0 ~ t7，轮流使用
    private static String[] tiandituBaseUrls(String layer) {
        String[] urls = new String[8];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = "https://t" + i + ".tianditu.gov.cn/" + layer + "_w/wmts";
        }
        return urls;
    }

    @Override
    public String getTileURLString(long pMapTileIndex) {
        // Zoom, y and x unpack from the tile index into TILEMATRIX, TILEROW and TILECOL; the key
        // is read per request, so MainActivity.instance must exist when tiles load.
        return tileBaseUrl()
                + "?SERVICE=WMTS&REQUEST=GetTile&VERSION=1.0.0"
                + "&LAYER=" + mLayer
                + "&STYLE=default&TILEMATRIXSET=w&FORMAT=tiles"
                + "&TILEMATRIX=" + MapTileIndex.getZoom(pMapTileIndex)
                + "&TILEROW=" + MapTileIndex.getY(pMapTileIndex)
                + "&TILECOL=" + MapTileIndex.getX(pMapTileIndex)
                + "&tk=" + MainActivity.instance.tiandituKey;
    }

    private String tileBaseUrl() {
        String base = getBaseUrl();
        String server = System.getProperty(MyApplication.SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return base;
        }
        // Only scheme and authority come from the property; the path of the picked base, such as
        // /vec_w/wmts, is kept. A malformed property value makes URI.create throw
        // IllegalArgumentException.
        URI serverUri = URI.create(server);
        return serverUri.getScheme() + "://" + serverUri.getRawAuthority() + URI.create(base).getRawPath();
    }
}

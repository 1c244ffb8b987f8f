/*
 * Wraps a TUnitBaseInfo, required at tag 0, with description, preview, link and rating fields in
 * one Jce struct. writeTo and readFrom walk tags 0 to 12 in matching order, and every tag after 0
 * is optional. Tag 10 is never written or read, so gameUpdateTime at tag 9 is followed directly by
 * starRatingNum at tag 11.
 */
package TelreZo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 游戏包详细信息
 */

public final class TUnitDetailInfo extends JceStruct {

    /**
     * 游戏包基础信息
     */
    public TUnitBaseInfo baseInfo;

    /**
     * 游戏简介
     */
    public String gameIntro;

    /**
     * 游戏版本的介绍
     */
    public String verIntro;

    /**
     * 小分辨率预告图地址
     */
    public String smallPreviewUrl;

    /**
     * 大分辨率预告图地址
     */
    public String bigPreviewUrl;

    /**
     * 该游戏对应的论坛URL
     */
    public String bbsUrl;

    public int linkId;

    /**
     * 分类名称
     */
    public String category;

    /**
     * 开发商
     */
    public String developer;

    public int gameUpdateTime;

    /**
     * 星级评分个数
     */
    public int starRatingNum;

    /**
     * 详情评论页URL
     */
    public String commentUrl;

    /**
     * baseInfo starts as null, while every string starts as "" and every int as 0.
     */
    public TUnitDetailInfo() {
        baseInfo = null;
        gameIntro = "";
        verIntro = "";
        smallPreviewUrl = "";
        bigPreviewUrl = "";
        bbsUrl = "";
        linkId = 0;
        category = "";
        developer = "";
        gameUpdateTime = 0;
        starRatingNum = 0;
        commentUrl = "";
    }

    public TUnitDetailInfo(
            TUnitBaseInfo baseInfo,
            String gameIntro,
            String verIntro,
            String smallPreviewUrl,
            String bigPreviewUrl,
            String bbsUrl,
            int linkId,
            String category,
            String developer,
            int gameUpdateTime,
            int starRatingNum,
            String commentUrl) {
        this.baseInfo = baseInfo;
        this.gameIntro = gameIntro;
        this.verIntro = verIntro;
        this.smallPreviewUrl = smallPreviewUrl;
        this.bigPreviewUrl = bigPreviewUrl;
        this.bbsUrl = bbsUrl;
        this.linkId = linkId;
        this.category = category;
        this.developer = developer;
        this.gameUpdateTime = gameUpdateTime;
        this.starRatingNum = starRatingNum;
        this.commentUrl = commentUrl;
    }

    public void writeTo(JceOutputStream _os) {
        // baseInfo is written without a null check because readFrom treats tag 0 as required. Each
        // optional string after it is written only when non-null.
        _os.write(baseInfo, 0);
        if (gameIntro != null) {
            _os.write(gameIntro, 1);
        }
        if (verIntro != null) {
            _os.write(verIntro, 2);
        }
        if (smallPreviewUrl != null) {
            _os.write(smallPreviewUrl, 3);
        }
        if (bigPreviewUrl != null) {
            _os.write(bigPreviewUrl, 4);
        }
        if (bbsUrl != null) {
            _os.write(bbsUrl, 5);
        }
        _os.write(linkId, 6);
        if (category != null) {
            _os.write(category, 7);
        }
        if (developer != null) {
            _os.write(developer, 8);
        }
        _os.write(gameUpdateTime, 9);

        // These numbers must match readFrom tag for tag. Renumbering 11 on only one side would
        // make the other side treat starRatingNum as absent and keep its current value.
        _os.write(starRatingNum, 11);
        if (commentUrl != null) {
            _os.write(commentUrl, 12);
        }
    }

    /**
     * Prototype that tells read to decode tag 0 as a TUnitBaseInfo, whose own readFrom then needs
     * its tags 0 to 10. It is created on first use and shared class-wide.
     */
    static TUnitBaseInfo cache_baseInfo;

    public void readFrom(JceInputStream _is) {
        if (cache_baseInfo == null) {
            cache_baseInfo = new TUnitBaseInfo();
        }
        baseInfo = (TUnitBaseInfo) _is.read(cache_baseInfo, 0, true);
        // An absent optional string comes back from readString as null, replacing the "" default,
        // while an absent int keeps the current field value.
        gameIntro = _is.readString(1, false);
        verIntro = _is.readString(2, false);
        smallPreviewUrl = _is.readString(3, false);
        bigPreviewUrl = _is.readString(4, false);
        bbsUrl = _is.readString(5, false);
        linkId = _is.read(linkId, 6, false);
        category = _is.readString(7, false);
        developer = _is.readString(8, false);
        gameUpdateTime = _is.read(gameUpdateTime, 9, false);
        starRatingNum = _is.read(starRatingNum, 11, false);
        commentUrl = _is.readString(12, false);
    }
}

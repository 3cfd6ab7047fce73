package com.meltavex.filter.gpuimage;

/**
 * 
 * <p><b>场景描述:</b>滤镜效果添加枚举</p><br>
 * 
 *
 */
public enum FilterType {
	/********************************* NORMAL ************************************/
	NORMAL,						//无滤镜特效
	/********************************* INSTAGRAM START ************************************/
	NASHVILLE,
	/**
	 * valueOf and name() use these exact spellings, so names such as VALERNCIA and DRAKCORNER stay
	 * as written.
	 */
	WALDEN,
	AMARO,
	XPROII,
	TOASTOR,
	/**
	 * An identifier cannot begin with a digit, hence the leading F.
	 */
	F1977,
	INKWELL,
	SIERRA,
	LOMOFI,
	SUTRO,
	BRANNAN,
	VALERNCIA,
	LORDKELVIN,
	FACE,
	/********************************  INSTAGRAM END ***************************************/
	ESTEELAUDER,
	BEAMGRADIENT,
	HDR,
	/********************************  ELEMENT START ***************************************/
	DAWN,               //曙光
	MIDWAY,             //中途岛
	STARLIGHT,          //星光夜色
	FLEETINGTIME,       //流光年华
	PURPLELIGHT,        //紫韵
	UNDEREXPOSURET1,    //欠曝1
	TILTSHIFT,          //移轴
	FOCUSSELECTIVE,     //选择焦距
	CITYLIGHT,          //城市之光
	LINHOF,             //林侯夫
	FILTER1987,         //1987
	BLACKWHITESTYLE,    //暗黑风格
	AFTERGLOW,          //晚霞
	SMOOTHHDR,          //顺滑HDR
	POLISH,             //抛光
	YEARS,              //岁月
	TIMEMACHINE,        //时光机
	DUSK,               //暮光
	ELEGANT,            //优雅
	PROVENCE,           //普罗旺斯
	GRAYPRO,            //灰色普罗
	VEEP ,              //维普
	MOJITO,             //莫吉托
	HIGANBANA,          //彼岸花
	LIME,              //清新-青柠
	/********************************  ELEMENT END  ***************************************/
	AHE_HDR,           //动态直方图
	
	/********************************  VIVA START ***************************************/
	SINGLECHANNEL,          //单通道
	MAGIC_MIRROR,           //魔镜
	MOSAIC,                 //马赛克
	COOLWARM,               //冷暖色
	VI_EARLYBIRD,
	VI_HEFE,
	VI_HUDSON,
	VI_RISE,
	VI_SLUMBER,
	VI_CREMA,
	VI_LUDWIG,
	VI_ADEN,
	VI_PERPETUA,
	/**
	 * VI_SUTRO is a separate constant from SUTRO; the two are never equal.
	 */
	VI_SUTRO,
	VI_LOFI,
	VI_MAYPAIR,
	VI_VALENCIA,
	VI_WILLOW,
	VI_LARK,
	VI_JUNO,
	VI_REYES,
	/********************************  VIVA END  ***************************************/
	
	BEAUTYFACE, 			//美颜光滑
	/********************************  BEAUTIFY  **************************************/
	BEAUTYFACERUDDY,           //美颜红润
	BEAUTYWHITE,               //美颜美白
	/********************************  RETOUCH  ***************************************/
	DERMABRASION,           //磨皮
	FACELIFT,                //瘦脸
	EYEBIGGER,               //大眼
	DERMABRASION_SIMPLIFIED,//简化版磨皮
	EYESBEAUTY,              //眼睛美颜
	SLIMMING,                //瘦身
	
    /*********************************  STEREOGRAPH  ***************************************/
	HIGHCONTRASTGRAY,         //高对比度灰色 
	COLORMAP0625,             //0.0625_colormap
	MUMU,                     //幕幕  
	
	/****************************  CARTOON START ******************************************/
	CARTOON,                  //漫画
	CARTOONSKY,               //魔幻天梯
	CARTOONLIGTHNING,         //雷暴祝福
	CARTOONSTARS,             //星星点点
	CARTOONDUSK,              //恋恋
	CARTOONPOLAR,             //城市灯光
	CARTOONSKETCH,            //白描
	FLOATINGCITY,
	VERTICALHORIZONTAL,
	MIDNIGHTFIERCE,
    MODERNTIMES,
	THATYEARHURRY,
	ROMANHOLIDAY,
	/****************************  CARTOON END  ******************************************/

	/****************************调整*********************************/
	BRIGHTNESS,              /*亮度*/
	/**
	 * Inserting, removing or reordering any constant changes ordinal() and values() order for
	 * every constant after it.
	 */
	CONTRAST,                /*对比度*/
	SATURATION,              /*饱和度*/
	COLORTEMP,               /*色温*/                          
	HIGHLIGHT,               /*高光*/
	SHADOW,                  /*阴影*/
	SHARPEN,                 /*清晰度*/
	DRAKCORNER,              /*暗角*/
	ROTATE,                   //旋转
	EXPOSURE,                 //曝光
	ROTATE3D_HORIZONTAL,     //3D旋转水平
	ROTATE3D_VERTICAL,      //3D旋转垂直
	LUX_BLEND,         //氙灯
	FADE,
	/****************************光影*********************************/
	LIGHT_SHADOW,
	COLOR_SHADOW,
	COLOR_HIGHLIGHT,
	/***************滤镜父类型***********************/
	COLOR_PARENT,
	/**
	 * The *_PARENT constants, CARTOON_PRENT and RECOMMAND_TYPE are ordinary constants like the
	 * rest; switches must match these spellings.
	 */
	ROTATE_PARENT,
	COPPER_PARENT,
	YIZHOU_PARENT,
	
	/**
	 * NO_FILTER is kept last, so its ordinal equals the number of constants before it, counting
	 * NORMAL as 0.
	 */
	RECOMMAND_TYPE,
	CARTOON_PRENT,

	/**
	 * 加加滤镜
	 */
	LIUSANGEN_JIAJIA,
	
	
	/****************************总滤镜数目**************************/
	NO_FILTER,
	
}

package com.pelmetor.uda;

/**
 * Each int[] holds attribute resource ids that a custom view passes to obtainStyledAttributes, and
 * each matching NAME_attr constant is an index into that array and into the TypedArray it returns.
 * The index is a position, not an id, so the constants must stay paired with the array order they
 * were written against.
 */
public final class R$styleable {
    /**
     * Two ids, so CenterLineView_color reads index 0 and CenterLineView_strokeWidth reads index 1
     * of the TypedArray.
     */
    public static final int[] CenterLineView = {2130771978, 2130771979};

    public static final int[] CircleImageView = {2130771980};

    /**
     * Nineteen entries, so valid CircleProgressView_* indices run from 0 to 18.
     * Secondary_progress_percent takes the last slot, 18, and reading 19 would fall outside the
     * TypedArray.
     */
    public static final int[] CircleProgressView = {2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999};

    public static final int[] CircularView = {2130772000, 2130772001, 2130772002, 2130772003, 2130772004};

    public static final int[] ColorBlockTextView = {2130772005, 2130772006, 2130772007, 2130772008, 2130772009};

    public static final int[] CountProgressView = {2130772010, 2130772011, 2130772012, 2130772013, 2130772014};

    public static final int[] DashLineView = {2130772015, 2130772016, 2130772017, 2130772018};

    /**
     * The first id, 16842927, is a framework attribute rather than an app one, which is why its
     * index constant carries the android_ prefix (EqualWidthLayout_android_gravity = 0). The app
     * attribute equalColumns follows at index 1.
     */
    public static final int[] EqualWidthLayout = {16842927, 2130772019};

    public static final int[] GridLineView = {2130772020, 2130772021, 2130772022, 2130772023};

    public static final int[] HackyViewPager = {2130772024, 2130772025, 2130772026};

    /**
     * Twenty-two entries, so ImageCropView_* indices span 0 to 21. The indices do not follow the
     * declaration order of the constants below: aspectRatio is 20, while paddingWidthRatio is 0.
     */
    public static final int[] ImageCropView = {2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 2130772042, 2130772043, 2130772044, 2130772045, 2130772046, 2130772047, 2130772048};

    public static final int[] IndicatorProgressBar = {2130772049, 2130772050, 2130772051, 2130772052, 2130772053, 2130772054, 2130772055, 2130772056};

    public static final int[] JellyViewPager = {2130772057, 2130772058, 2130772059, 2130772060};

    public static final int[] LineChartView = {2130772061, 2130772062, 2130772063, 2130772064, 2130772065, 2130772066, 2130772067, 2130772068, 2130772069, 2130772070, 2130772071, 2130772072, 2130772073, 2130772074, 2130772075};

    public static final int[] LinearDividerLayout = {2130772076, 2130772077};

    public static final int[] MessLayout = {2130772078};

    public static final int[] OptionView = {2130772079, 2130772080, 2130772081, 2130772082, 2130772083, 2130772084, 2130772085, 2130772086, 2130772087, 2130772088, 2130772089};

    public static final int[] PeriodicProgressView = {2130772090, 2130772091, 2130772092, 2130772093, 2130772094};

    public static final int[] PinnedHeaderLayout = {2130772095, 2130772096};

    public static final int[] PinnedHeaderScrollableLayout = {2130772097, 2130772098, 2130772099};

    public static final int[] RadarChartView = {2130772100, 2130772101, 2130772102, 2130772103, 2130772104, 2130772105, 2130772106, 2130772107, 2130772108, 2130772109, 2130772110};

    public static final int[] RadarView = {2130772111, 2130772112, 2130772113, 2130772114, 2130772115, 2130772116, 2130772117, 2130772118, 2130772119, 2130772120, 2130772121, 2130772122};

    public static final int[] SelectionView = {2130772123, 2130772124, 2130772125, 2130772126, 2130772127, 2130772128, 2130772129};

    public static final int[] SplitView = {2130772130, 2130772131, 2130772132};

    public static final int[] StarView = {2130772133, 2130772134, 2130772135, 2130772136, 2130772137, 2130772138};

    public static final int[] SwipeDismissLayout = {2130772139, 2130772140};

    public static final int[] SwipeableItemLayout = {2130772141, 2130772142, 2130772143, 2130772144};

    public static final int[] SwipeableLayout = {2130772145, 2130772146};

    public static final int[] TeXView = {2130772147, 2130772148};

    public static final int[] TogglePinnedLayout = {2130772149, 2130772150, 2130772151, 2130772152};

    public static final int[] TriangleSpliterView = {2130772153, 2130772154};

    public static final int[] ViewportLayout = {2130772155};

    public static final int[] WrapLayout = {2130772156, 2130772157, 2130772158, 2130772159};

    public static final int[] XAbsSpinner = {2130772160};

    public static final int[] XGallery = {2130772161, 2130772162, 2130772163};

    public static final int[] XProgressBar = {2130772164, 2130772165, 2130772166, 2130772167};

    public static final int[] XSeekBar = {2130772168, 2130772169};

    /**
     * The index constants are listed alphabetically by name, not by position. Each value has to be
     * checked against the array order; for example CircleProgressView_circleRadius is 0 and
     * CircleProgressView_BottomTextColor is 4.
     */
    public static final int CenterLineView_color = 0;
    public static final int CenterLineView_strokeWidth = 1;
    public static final int CircleImageView_border = 0;
    /**
     * Capitalised names sort ahead of lowercase ones. That is why BottomTextColor sits first, even
     * though it is index 4 and its neighbour bottomText is index 7.
     */
    public static final int CircleProgressView_BottomTextColor = 4;
    public static final int CircleProgressView_bottomText = 7;
    public static final int CircleProgressView_bottomTextSize = 13;
    public static final int CircleProgressView_circleRadius = 0;
    public static final int CircleProgressView_colorProgressBackground = 8;
    public static final int CircleProgressView_colorProgressForeground = 9;
    public static final int CircleProgressView_colorProgressText = 2;
    public static final int CircleProgressView_colorSecondaryProgressForeground = 10;
    public static final int CircleProgressView_gapBetweenBottomAndCenter = 15;
    public static final int CircleProgressView_gapBetweenTopAndCenter = 14;
    public static final int CircleProgressView_maxValue = 16;
    public static final int CircleProgressView_progressText = 5;
    public static final int CircleProgressView_progressTextSize = 11;
    /**
     * progress_percent (17) and secondary_progress_percent (18) keep underscores from the
     * attribute names as they stand, so they fill the two highest slots of the 19-entry array.
     */
    public static final int CircleProgressView_progress_percent = 17;
    public static final int CircleProgressView_ringThickness = 1;
    public static final int CircleProgressView_secondary_progress_percent = 18;
    public static final int CircleProgressView_topText = 6;
    public static final int CircleProgressView_topTextColor = 3;
    public static final int CircleProgressView_topTextSize = 12;
    public static final int CircularView_ringBackground = 2;
    public static final int CircularView_ringPadding = 1;
    public static final int CircularView_ringWidth = 0;
    public static final int CircularView_txtOffset = 4;
    public static final int CircularView_txtSize = 3;
    public static final int ColorBlockTextView_blockColor = 0;
    public static final int ColorBlockTextView_blockGap = 2;
    public static final int ColorBlockTextView_blockWidth = 1;
    public static final int ColorBlockTextView_extraSize = 4;
    public static final int ColorBlockTextView_showBlock = 3;
    public static final int CountProgressView_darkDrawable = 3;
    public static final int CountProgressView_highlightDrawable = 2;
    public static final int CountProgressView_progressCount = 0;
    public static final int CountProgressView_progressTotal = 1;
    public static final int CountProgressView_space = 4;
    public static final int DashLineView_dashLength = 1;
    public static final int DashLineView_lineLength = 0;
    public static final int DashLineView_strokeColor = 3;
    public static final int DashLineView_strokeLineWidth = 2;
    /**
     * Index 0 points at the framework gravity id, 16842927, which is shared with platform layouts,
     * not at an app-defined attribute.
     */
    public static final int EqualWidthLayout_android_gravity = 0;
    public static final int EqualWidthLayout_equalColumns = 1;
    public static final int GridLineView_cols = 0;
    public static final int GridLineView_lineColor = 2;
    public static final int GridLineView_lineWidth = 3;
    public static final int GridLineView_rows = 1;
    public static final int HackyViewPager_animDuration = 1;
    public static final int HackyViewPager_duration = 2;
    public static final int HackyViewPager_enableTouchScroll = 0;
    public static final int ImageCropView_aspectRatio = 20;
    public static final int ImageCropView_borderColor = 12;
    public static final int ImageCropView_borderColorHighLight = 13;
    public static final int ImageCropView_borderThickness = 2;
    public static final int ImageCropView_borderTouchExtention = 3;
    public static final int ImageCropView_cornerColor = 14;
    public static final int ImageCropView_cornerColorHighLight = 15;
    public static final int ImageCropView_cornerSize = 6;
    public static final int ImageCropView_cornerThickness = 4;
    public static final int ImageCropView_cornerTouchExtention = 5;
    public static final int ImageCropView_cropHeightMin = 9;
    public static final int ImageCropView_cropWidthMin = 8;
    public static final int ImageCropView_gridLineColor = 17;
    public static final int ImageCropView_gridLineRowCol = 19;
    public static final int ImageCropView_gridThickness = 18;
    public static final int ImageCropView_imageMaxScale = 7;
    public static final int ImageCropView_keepAspectRatio = 21;
    public static final int ImageCropView_overlayColor = 16;
    public static final int ImageCropView_paddingHeightRatio = 1;
    public static final int ImageCropView_paddingWidthRatio = 0;
    public static final int ImageCropView_scaleChangeMax = 10;
    public static final int ImageCropView_scaleChangeMin = 11;
    public static final int IndicatorProgressBar_barBackground = 0;
    public static final int IndicatorProgressBar_barForeground = 1;
    public static final int IndicatorProgressBar_barHeight = 3;
    public static final int IndicatorProgressBar_indicator = 2;
    public static final int IndicatorProgressBar_indicatorHeight = 4;
    public static final int IndicatorProgressBar_indicatorMaxProgress = 7;
    public static final int IndicatorProgressBar_indicatorProgress = 6;
    public static final int IndicatorProgressBar_indicatorWidth = 5;
    public static final int JellyViewPager_degree = 1;
    public static final int JellyViewPager_enableScroll = 0;
    public static final int JellyViewPager_maxScale = 3;
    public static final int JellyViewPager_minScale = 2;
    public static final int LineChartView_autoScale = 11;
    public static final int LineChartView_axisColor = 1;
    public static final int LineChartView_axisMargin = 10;
    public static final int LineChartView_axisStrokeWidth = 8;
    public static final int LineChartView_chartBackground = 4;
    public static final int LineChartView_chartMargin = 9;
    public static final int LineChartView_curveColor = 0;
    public static final int LineChartView_dotColor = 3;
    public static final int LineChartView_dotRadius = 7;
    public static final int LineChartView_fontSize = 5;
    public static final int LineChartView_lineStrokeWidth = 6;
    public static final int LineChartView_maxY = 14;
    public static final int LineChartView_minY = 13;
    public static final int LineChartView_textColor = 2;
    public static final int LineChartView_yx = 12;
    public static final int LinearDividerLayout_dColor = 1;
    public static final int LinearDividerLayout_dWidth = 0;
    public static final int MessLayout_rowgap = 0;
    /**
     * The OptionView tip attributes take indices 4 to 10 and the underline attributes take 0 to 3,
     * matching the 11-entry OptionView array.
     */
    public static final int OptionView_tipCDrawable = 10;
    public static final int OptionView_tipColor = 7;
    public static final int OptionView_tipDrawable = 8;
    public static final int OptionView_tipSelector = 6;
    public static final int OptionView_tipSize = 5;
    public static final int OptionView_tipText = 4;
    public static final int OptionView_tipWDrawable = 9;
    public static final int OptionView_underLineColor = 1;
    public static final int OptionView_underLineGap = 3;
    public static final int OptionView_underLineThickness = 2;
    public static final int OptionView_underLineWidth = 0;
    public static final int PeriodicProgressView_repeatInterval = 3;
    public static final int PeriodicProgressView_startMode = 4;
    public static final int PeriodicProgressView_stripeColor = 2;
    public static final int PeriodicProgressView_stripeCount = 1;
    public static final int PeriodicProgressView_stripeWidth = 0;
    public static final int PinnedHeaderLayout_pinnedView = 0;
    public static final int PinnedHeaderLayout_waitContent = 1;
    public static final int PinnedHeaderScrollableLayout_header = 0;
    public static final int PinnedHeaderScrollableLayout_pinned = 1;
    public static final int PinnedHeaderScrollableLayout_scrollable = 2;
    public static final int RadarChartView_axisTextSize = 5;
    public static final int RadarChartView_closureStrokeColor = 0;
    public static final int RadarChartView_extraAxisLength = 9;
    public static final int RadarChartView_fillColor = 1;
    public static final int RadarChartView_radius = 8;
    public static final int RadarChartView_scaleColor = 7;
    public static final int RadarChartView_scaleCount = 6;
    public static final int RadarChartView_scaleMaxValue = 10;
    public static final int RadarChartView_scaleTextColor = 4;
    public static final int RadarChartView_scaleTextSize = 3;
    public static final int RadarChartView_scaleThickness = 2;
    /**
     * RadarView_ScaleColor (11) is the last of twelve slots. Its capital letter sorts it ahead of
     * the lowercase RadarView_* names even though its index is the highest.
     */
    public static final int RadarView_ScaleColor = 11;
    public static final int RadarView_Textsize = 3;
    public static final int RadarView_anykedu = 1;
    public static final int RadarView_firstkedu = 0;
    public static final int RadarView_lastkedu = 2;
    public static final int RadarView_linesize = 5;
    public static final int RadarView_norectFillcolor = 10;
    public static final int RadarView_norectcolor = 9;
    public static final int RadarView_norectsize = 7;
    public static final int RadarView_numsize = 4;
    public static final int RadarView_rectLinecolor = 8;
    public static final int RadarView_rectsize = 6;
    public static final int SelectionView_columns = 6;
    public static final int SelectionView_dividerColor = 3;
    public static final int SelectionView_dividerMargin = 4;
    public static final int SelectionView_dividerWidth = 2;
    public static final int SelectionView_enableDivider = 1;
    public static final int SelectionView_mode = 0;
    public static final int SelectionView_optionCount = 5;
    /**
     * splitRatio is index 0, while the two minimum constraints, minSplitTop and minSplitBottom,
     * are indices 1 and 2.
     */
    public static final int SplitView_minSplitBottom = 2;
    public static final int SplitView_minSplitTop = 1;
    public static final int SplitView_splitRatio = 0;
    public static final int StarView_count = 0;
    public static final int StarView_graySrc = 3;
    public static final int StarView_halfSrc = 2;
    public static final int StarView_maxCount = 1;
    public static final int StarView_starPadding = 5;
    public static final int StarView_starSrc = 4;
    public static final int SwipeDismissLayout_swipeOutEdge = 0;
    public static final int SwipeDismissLayout_swipeThreshold = 1;
    public static final int SwipeableItemLayout_btnGravity = 2;
    public static final int SwipeableItemLayout_buttonId = 1;
    public static final int SwipeableItemLayout_contentId = 0;
    public static final int SwipeableItemLayout_outEdge = 3;
    public static final int SwipeableLayout_listId = 0;
    public static final int SwipeableLayout_swipeableItemId = 1;
    public static final int TeXView_texColor = 1;
    public static final int TeXView_texSize = 0;
    public static final int TogglePinnedLayout_downShadow = 3;
    public static final int TogglePinnedLayout_scrollHotSpotHeight = 0;
    public static final int TogglePinnedLayout_shadowHeight = 1;
    public static final int TogglePinnedLayout_upShadow = 2;
    public static final int TriangleSpliterView_lineThickness = 0;
    public static final int TriangleSpliterView_strokeLineColor = 1;
    public static final int ViewportLayout_viewport = 0;
    public static final int WrapLayout_colGap = 2;
    public static final int WrapLayout_fixGap = 3;
    public static final int WrapLayout_gap = 0;
    public static final int WrapLayout_rowGap = 1;
    /**
     * XAbsSpinner has a single entry, so 0 is the only valid index for its TypedArray.
     */
    public static final int XAbsSpinner_entries = 0;
    public static final int XGallery_animationDuration = 1;
    public static final int XGallery_gravity = 0;
    public static final int XGallery_spacing = 2;
    public static final int XProgressBar_bg = 2;
    public static final int XProgressBar_fg = 3;
    public static final int XProgressBar_max = 0;
    public static final int XProgressBar_value = 1;
    public static final int XSeekBar_progressBarHeight = 1;
    public static final int XSeekBar_progressDrawable = 0;
}

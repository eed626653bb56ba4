package com.pelmetor.uda;

/**
 * These are resource ids for XML files, passed to Resources.getXml; they are not indices into any
 * array.
 */
public final class R$xml {
    /**
     * config_common is the first id; the four environment configs that follow take consecutive
     * ids.
     */
    public static final int config_common = 2131034112;
    public static final int config_debug = 2131034113;
    public static final int config_product = 2131034114;
    public static final int config_staging = 2131034115;
    public static final int config_test = 2131034116;
}

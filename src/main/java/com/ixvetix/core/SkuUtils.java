package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Parsers for SKUs.
 */
public abstract class SkuUtils {
    /**
     * DEFAULT_SKU stands apart from the per-family defaults that getDefaultSkuForSkuType returns.
     */
    public static final String DEFAULT_SKU = "R980020";


    /**
     * Defines default SKU for each SKU type family
     */
    public static final String DEFAULT_EVA_SKU = "i115020";

    /**
     * SKU strings are kept exactly as written, including letter case. Some defaults below start
     * with a lowercase letter and some are all digits.
     */
    public static final String DEFAULT_MINI_COMBO_SKU = "F155040";

    public static final String DEFAULT_CONGO_COMBO_SKU = "Y014020";

    public static final String DEFAULT_CONGO_VACUUM_SKU = "Q012020";

    public static final String DEFAULT_ESSENTIAL_COMBO_MINI_SKU = "L124020";

    public static final String DEFAULT_ESSENTIAL_COMBO_SKU = "Y351020";

    public static final String DEFAULT_ESSENTIAL_SKU = "Q352020";

    public static final String DEFAULT_MAX_COMBO_SKU = "X185020";

    public static final String DEFAULT_MAX_COMBO_PLUS_SKU = "X285020";

    public static final String DEFAULT_ENHANCED_SKU = "K155020";

    public static final String DEFAULT_ENHANCED_MAX_VAC_SKU = "W155020";

    public static final String DEFAULT_ENHANCED_COMBO_SKU = "N185020";

    public static final String DEFAULT_ENHANCED_COMBO_NEXT_PLUS_SKU = "R285020";

    public static final String DEFAULT_SAPPHIRE_SKU = "j715020";

    public static final String DEFAULT_LEWIS_SKU = "i710020";

    public static final String DEFAULT_RUBY_SKU = "j915020";

    public static final String DEFAULT_DAREDEVIL_SKU = "i310020";

    public static final String DEFAULT_ENHANCED_COMBO_PLUS_SKU = "N285020";

    public static final String DEFAULT_AURORA_SKU = "4826446";

    public static final String DEFAULT_LAPIS_SKU = "4816446";

    public static final String DEFAULT_BOULDER_DOCK_SKU = "4836446";

    public static final String DEFAULT_STINGRAY_SKU = "x010020";

    public static final String DEFAULT_SAN_MARINO_SKU = "m610820";

    public static final String DEFAULT_SOHO_SKU = "s915820";

    public static final String DEFAULT_ATLANTIS_SKU = "R111840";

    public static final String DEFAULT_AIRBENDER_PRO_SKU = "p111620";

    public static final String DEFAULT_AIRBENDER_LITE_SKU = "a211620";

    public static final String DEFAULT_ESSENTIAL_COMBO_NEXT_SKU = "G185020";

    public static final String DEFAULT_ESSENTIAL_COMBO_NEXT_PLUS_SKU = "G285020";


    /**
     * Indicator of auto evac capability.
     */
    public static final String AUTO_EVAC_CAPABILITY_INDICATOR = "+";


    /**
     * @return Name of series for this SKU
     */
    public static native String getRobotSeries(String sku);

    /**
     * @return Name of model for this SKU
     */
    public static native String getModelName(String sku);

    /**
     * @return Color code for this SKU
     */
    public static native String getColorCodeFromSku(String sku);

    /**
     * @return Defines if the SKU corresponds to a secondary model
     */
    public static native boolean isSecondarySku(String sku);

    /**
     * @return Defines if the SKU corresponds to an alien model
     */
    public static native boolean isAlienSku(String sku);

    /**
     * @return Descriptor of the store series name for this SKU, in the user's locale.
     */
    public static native LocalizedStringDescriptor getStoreLocalizedSeriesNameDescriptor(String sku);

    /**
     * @return Returns true if the SKU passed is of the requested SKU type.
     */
    public static native boolean isSkuOfType(SkuType skuType, String sku);

    /**
     * @return Default SKU for this SKU type family
     */
    public static native String getDefaultSkuForSkuType(SkuType skuType);

    /**
     * @return Returns true if the SKU is of a type that has auto evac
     */
    public static native boolean skuTypeHasAutoEvac(String sku);

    /**
     * @return Returns the asset type localized name from SKU
     */
    public static native String getAssetTypeLocalizedNameFromSku(String sku);

    /**
     * @return Returns the type of this SKU
     */
    public static native SkuType getSkuType(String sku);

    /**
     * Each proxy wraps one native object through its nativeRef handle.
     */
    public static final class CppProxy extends SkuUtils
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * The constructor is private, so no Java code outside this class can create a proxy.
         */
        private CppProxy(long nativeRef)
        {
            // Zero is rejected so that a proxy never holds an empty native handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // The proxy is registered only after nativeRef is set, so NativeObjectManager always
            // sees a non-zero handle.
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Takes the raw handle rather than a proxy, so it can be called with only the stored
         * nativeRef.
         */
        public static native void nativeDestroy(long nativeRef);
    }
}

/*
 * Builds a static lookup, once, when the class is initialized, from each supported robot SkuType
 * to a bucket of drawable resource ids, and uses it to turn a full sku string plus a screen
 * location into one drawable id. The static block fills the dictionary by calling one init*Bucket
 * builder per SkuType; several SkuTypes share a builder that takes the sku as a parameter, so each
 * copy's keys carry that type's own name. getAssetImageForSku derives the SkuType and a colour
 * code from the sku. It then tries the colour-qualified key, then the plain SkuType key, then the
 * Unknown bucket's coloured and plain keys, and finally returns the warning icon. Every key string
 * comes from SkuType.toString() or getColoredSkuTypeKey, so builders and lookups must use the same
 * format for entries to be found.
 */
package com.ixvetix.home.util;

import android.util.Pair;

import com.ixvetix.core.AssetImageLocation;
import com.ixvetix.core.SkuType;
import com.ixvetix.core.SkuUtils;
import com.ixvetix.home.R;

import java.util.HashMap;
import java.util.Map;

/*
 * Creates assets for different robots.
 * 
 * 1.) Create sku's assets in initRobotAssetImageBucket.
 * 2.) Add to drawerRobotImageDictionary
 */
public class RobotImageFactory {

    /**
     * The outer key is the SkuType a sku resolves to. The inner key pairs a string with a screen
     * location: the string is either SkuType.toString() alone or SkuType_colourCode from
     * getColoredSkuTypeKey. The value is an R.drawable id. Only the static block writes the map,
     * and getAssetImageForSku and getGenericMapAsset read it. android.util.Pair compares both
     * members with equals and hashes both, so a freshly built Pair finds an entry stored under an
     * equal Pair.
     */
    private static Map<SkuType, Map<Pair<String, AssetImageLocation>, Integer>> drawerRobotImageDictionary = null;
    
    // Initializes the map
    static {
        // The field initializer has already set null when this block runs, so the check passes and
        // the dictionary is built once, during class initialization. The JVM completes this block
        // before any static method of the class can be used from elsewhere.
        if (drawerRobotImageDictionary == null) {
            drawerRobotImageDictionary = new HashMap<SkuType, Map<Pair<String, AssetImageLocation>, Integer>>();
            // The empty map is assigned to the field first and then filled in place, so the
            // builder always receives a non-null target.
            initRobotAssetImageBucket(drawerRobotImageDictionary);
        }
    }
    
    /*
     * Initialize the list of skuType to Assets.
     * Each sku has an image for X spots (e.g. product details, etc.)
     */
    private static void initRobotAssetImageBucket(Map<SkuType, 
                  Map<Pair<String, AssetImageLocation>, Integer>> robots) {
      // Each put registers one SkuType's bucket. HashMap.put replaces an earlier value, so a
      // SkuType listed twice would keep only its last bucket. Sapphire and Ruby both use
      // initSapphireAssetImageBucket; because it takes the sku, their keys start with their own
      // toString() values, which is what getAssetImageForSku builds from each resolved type.
      robots.put(SkuType.Sapphire, initSapphireAssetImageBucket(SkuType.Sapphire));
      // Builders with no parameter hard-code their SkuType into their keys. A bucket from one of
      // them only matches lookups when it is stored under that same SkuType, because the lookup
      // key is always built from the resolved type.
      robots.put(SkuType.Soho, initSohoAssetImageBucket());
      robots.put(SkuType.Ningbo, initNingboAssetImageBucket());
      robots.put(SkuType.Hertz, initHertzAssetImageBucket());
      robots.put(SkuType.Marconi, initMarconiAssetImageBucket());
      // ElPaso, Laredo and Series900 share one builder. Passing the SkuType makes each copy key
      // its entries by that type's toString(); one copy stored under another type would never
      // match.
      robots.put(SkuType.ElPaso, initSeries900AssetImageBucket(SkuType.ElPaso));
      robots.put(SkuType.Laredo, initSeries900AssetImageBucket(SkuType.Laredo));
      robots.put(SkuType.Series900, initSeries900AssetImageBucket(SkuType.Series900));
      robots.put(SkuType.SanMarino, initSanMarinoAssetImageBucket());
      robots.put(SkuType.Aero,initAeroAssetImageBucket());
      robots.put(SkuType.Lewis,initLewisAssetImageBucket(SkuType.Lewis));
      robots.put(SkuType.Daredevil, initDaredevilAssetImageBucket());
      robots.put(SkuType.Atlantis, initAtlantisAssetImageBucket());
      robots.put(SkuType.Elektra, initElektraAssetImageBucket());
      robots.put(SkuType.Eva, initEvaAssetImageBucket());
      robots.put(SkuType.Stingray, initStingrayAssetImageBucket());
      // AirbenderPro is served by initKlaaraP7AssetImageBucket, whose keys are built from
      // SkuType.AirbenderPro, so the registration and the keys agree.
      robots.put(SkuType.AirbenderPro, initKlaaraP7AssetImageBucket());
      robots.put(SkuType.Ruby, initSapphireAssetImageBucket(SkuType.Ruby));
      // CongoVacuum and CongoCombo share initCongoAssetImageBucket and therefore get the same four
      // drawables under different key strings.
      robots.put(SkuType.CongoVacuum, initCongoAssetImageBucket(SkuType.CongoVacuum));
      robots.put(SkuType.CongoCombo, initCongoAssetImageBucket(SkuType.CongoCombo));
      // From here on the builders mostly fill Discovery and ProductDetails and add
      // colour-qualified entries through getColoredSkuTypeKey. The builders above store only
      // uncoloured keys, so every colour code of those skus resolves to the plain entry.
      robots.put(SkuType.Essential, initEssentialAssetImageBucket(SkuType.Essential));
      robots.put(SkuType.EssentialCombo, initEssentialComboAssetImageBucket(SkuType.EssentialCombo));
      robots.put(SkuType.EssentialComboPlus, initEssentialComboPlusAssetImageBucket(
              SkuType.EssentialComboPlus));
      robots.put(SkuType.EssentialComboMini, initEssentialComboMiniAssetImageBucket(
              SkuType.EssentialComboMini));
      robots.put(SkuType.EssentialComboNext, initEssentialComboNextAssetImageBucket(
              SkuType.EssentialComboNext));
      robots.put(SkuType.EssentialComboNextPlus, initEssentialComboNextPlusAssetImageBucket(
              SkuType.EssentialComboNextPlus));
      robots.put(SkuType.EnhancedCombo, initEnhancedComboAssetImageBucket(SkuType.EnhancedCombo));
      robots.put(SkuType.EnhancedComboPlus, initEnhancedComboPlusAssetImageBucket(
                 SkuType.EnhancedComboPlus));
      robots.put(SkuType.EnhancedComboNextPlus, initEnhancedComboNextPlusAssetImageBucket(
                 SkuType.EnhancedComboNextPlus));
      robots.put(SkuType.EnhancedMaxVac, initEnhancedMaxVacAssetImageBucket(SkuType.EnhancedMaxVac));                                          
      robots.put(SkuType.MaxCombo, initMaxComboAssetImageBucket(SkuType.MaxCombo));
      robots.put(SkuType.MaxComboPlus, initMaxComboPlusAssetImageBucket(SkuType.MaxComboPlus));
      robots.put(SkuType.Enhanced, initEnhancedAssetImageBucket(SkuType.Enhanced));
      // MiniCombo is the only sku bucket with MissionMap entries. Other skus asking for a
      // MissionMap location fall through to the Unknown bucket that is registered after this line.
      robots.put(SkuType.MiniCombo, initMiniComboAssetImageBucket(SkuType.MiniCombo));
      
      // Generic assets, used as the fallback when a sku has no asset of its own.
      robots.put(SkuType.Unknown, initGenericMapAssets());
    }
    
    /**
     * Fills the nine locations used by the older robot buckets: CareMain, SideMenu, CareBin,
     * CareExtractors, CareCore, Teaming, UpdateError, UpdateUnavailable and AlreadyOwned, all
     * under the plain Soho key. Unlike most of those buckets, its two update images are
     * Soho-specific rather than the shared sw_update_error and setup_robot_sw_update.
     */
    private static Map<Pair<String, AssetImageLocation>, Integer> initSohoAssetImageBucket(){
      // This is the prefix for every key in the bucket. getAssetImageForSku rebuilds it from the
      // resolved SkuType, so it must equal that type's toString() value.
      String currentKey = SkuType.Soho.toString();
      // Each call creates a new map, which the caller stores directly as the value for one
      // SkuType.
      Map<Pair<String, AssetImageLocation>, Integer> map = new HashMap<>();
      
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.CareMain),    
                                                   R.drawable.soho_caremain);
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.SideMenu),
                                                   R.drawable.soho);
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareBin),
                                                   R.drawable.soho_carebin);                                    
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareExtractors),
                                                   R.drawable.soho_careextractors); 
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareCore),
                                                   R.drawable.soho_carecore);
      // Teaming reuses the side-menu drawable. Every bucket in this class that has a Teaming entry
      // pairs it with its SideMenu image.
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.Teaming),
                                                   R.drawable.soho);
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.UpdateError),
              R.drawable.soho_ota_error);
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.UpdateUnavailable),
              R.drawable.soho_ota_unavailable);
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.AlreadyOwned),
              R.drawable.addarobot_s9);
      
      return map;
    }

    /**
     * Builds the bucket for whichever SkuType is passed. initRobotAssetImageBucket calls it for
     * Sapphire and Ruby, so both get these nine drawables under their own key prefixes.
     */
    private static Map<Pair<String, AssetImageLocation>, Integer> initSapphireAssetImageBucket(SkuType sku) {
      String currentKey = sku.toString();
      Map<Pair<String, AssetImageLocation>, Integer> map = 
          new HashMap<Pair<String, AssetImageLocation>, Integer>();
      
      // The four care images reuse the lewis_* drawables, while SideMenu and Teaming use j_series,
      // which gives this bucket its own side-menu look.
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.CareMain),
          R.drawable.lewis_caremain); 
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.SideMenu),
              R.drawable.j_series);
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareBin),
              R.drawable.lewis_carebin);
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareExtractors),
              R.drawable.lewis_careextractors);
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareCore),
          R.drawable.lewis_carecore);
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.Teaming),
              R.drawable.j_series);
      // UpdateError and UpdateUnavailable use the shared images that most of the older buckets
      // also point to.
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.UpdateError),
          R.drawable.sw_update_error);
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.UpdateUnavailable),
          R.drawable.setup_robot_sw_update);
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.AlreadyOwned),
              R.drawable.addarobot_sapphire);
      
      return map;
    }
    
    /**
     * Only SideMenu, AlreadyOwned, UpdateError and UpdateUnavailable are filled. A request for a
     * care location such as CareBin misses both bucket keys and goes to getGenericMapAsset, which
     * has no CareBin entry either, so the caller receives R.drawable.red_warning_icon.
     */
    private static Map<Pair<String, AssetImageLocation>, Integer> initCongoAssetImageBucket(SkuType sku) {
      String currentKey = sku.toString();
      Map<Pair<String, AssetImageLocation>, Integer> map = 
          new HashMap<Pair<String, AssetImageLocation>, Integer>();
      
      // The combo drawable is also used by the Stingray bucket for its SideMenu entry.
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.SideMenu),
              R.drawable.combo);
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.AlreadyOwned),
              R.drawable.addarobot_stingray);
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.UpdateError),
          R.drawable.sw_update_error);
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.UpdateUnavailable),
          R.drawable.setup_robot_sw_update);

      
      return map;      
    }
    
    /**
     * Shared by ElPaso, Laredo and Series900, so all three show the series_900 images and the same
     * AlreadyOwned drawable.
     */
    private static Map<Pair<String, AssetImageLocation>, Integer> initSeries900AssetImageBucket(SkuType sku){
      String currentKey = sku.toString();
      Map<Pair<String, AssetImageLocation>, Integer> map = 
          new HashMap<Pair<String, AssetImageLocation>, Integer>();
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.CareMain),
              R.drawable.series_900_caremain); 
      // The series_900_sidemenu id is stored twice, under SideMenu and under Teaming. Values may
      // repeat freely because only keys must be unique.
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.SideMenu),
              R.drawable.series_900_sidemenu);               
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareBin),
              R.drawable.series_900_carebin);  
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareExtractors),
              R.drawable.series_900_careextractors); 
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareCore),
              R.drawable.series_900_carecore);    
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.Teaming),
              R.drawable.series_900_sidemenu);
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.UpdateError),
              R.drawable.sw_update_error);
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.UpdateUnavailable),
              R.drawable.setup_robot_sw_update);
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.AlreadyOwned),
              R.drawable.addarobot_960);
      
      return map;
      
    }
    
    /**
     * Uses the series_600 images, the same set as the Marconi bucket apart from AlreadyOwned. Its
     * keys are fixed to SkuType.Ningbo.
     */
    private static Map<Pair<String, AssetImageLocation>, Integer> initNingboAssetImageBucket(){
      String currentKey = SkuType.Ningbo.toString();
      Map<Pair<String, AssetImageLocation>, Integer> map = 
          new HashMap<Pair<String, AssetImageLocation>, Integer>();
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.CareMain),
              R.drawable.series_600_caremain); 
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.SideMenu),
              R.drawable.series_600_sidemenu);                                  
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareBin),
              R.drawable.series_600_carebin);  
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareExtractors),
              R.drawable.series_600_careextractors); 
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareCore),
          R.drawable.series_600_carecore);     
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.Teaming),
              R.drawable.series_600_sidemenu);
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.UpdateError),
          R.drawable.sw_update_error);
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.UpdateUnavailable),
          R.drawable.setup_robot_sw_update);
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.AlreadyOwned),
              R.drawable.addarobot_ningbo);
     
      return map;
    }
    
    /**
     * SanMarino fills a different set of care locations from the other buckets: CareTank,
     * CareCleaningPads and CareHomeBaseChargingStation take the place of CareBin and
     * CareExtractors. A SanMarino request for CareBin therefore ends at the warning icon, because
     * the generic bucket has no CareBin entry.
     */
    private static Map<Pair<String, AssetImageLocation>, Integer> initSanMarinoAssetImageBucket(){
      String currentKey = SkuType.SanMarino.toString();
      Map<Pair<String, AssetImageLocation>, Integer> map = 
          new HashMap<Pair<String, AssetImageLocation>, Integer>();                                                                  
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareMain),   
                                                   R.drawable.sanmarino_hero);
      
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.SideMenu),
                                                   R.drawable.sanmarino);                                   
      // CareTank, CareCleaningPads and CareHomeBaseChargingStation appear in no other bucket, so
      // any other sku asking for them gets the warning icon.
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareTank),
                                                   R.drawable.sanmarino_tank); 
    
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareCleaningPads),
                                                   R.drawable.sanmarino_pads);   
    
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareCore),
                                                   R.drawable.sanmarino_core);    
    
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareHomeBaseChargingStation),
                                                   R.drawable.sanmarino_dock);   
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.Teaming),
                                                R.drawable.sanmarino);
      // SanMarino has its own update error and unavailable images rather than the shared ones.
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.UpdateError),
                                                R.drawable.sanmarino_ota_error);
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.UpdateUnavailable),
                                                R.drawable.sanmarino_ota_unavailable);
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.AlreadyOwned),
              R.drawable.addarobot_m6);
      
      return map;
    }
    
    /**
     * Uses aero_* drawables for the care and side-menu slots and the shared update images.
     */
    private static Map<Pair<String, AssetImageLocation>, Integer> initAeroAssetImageBucket(){
      String currentKey = SkuType.Aero.toString();
      Map<Pair<String, AssetImageLocation>, Integer> map = 
          new HashMap<Pair<String, AssetImageLocation>, Integer>();         
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareMain),   
                                                   R.drawable.aero_caremain);
      
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.SideMenu),
                                                   R.drawable.aero_sidemenu);
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareBin),
                                                   R.drawable.aero_carebin); 
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareExtractors),
                                                   R.drawable.aero_careextractors); 
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareCore),
                                                   R.drawable.aero_carecore);    
      // Teaming repeats the side-menu image, as in the other robot buckets.
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.Teaming),
                                                  R.drawable.aero_sidemenu);
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.UpdateError),
          R.drawable.sw_update_error);
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.UpdateUnavailable),
          R.drawable.setup_robot_sw_update);
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.AlreadyOwned),
              R.drawable.addarobot_eseries);
      
      return map;
    }
    
    /**
     * Takes the SkuType as a parameter, but the static block calls it only for Lewis. The care
     * images are the lewis_* set and SideMenu and Teaming use i_series.
     */
    private static Map<Pair<String, AssetImageLocation>, Integer> initLewisAssetImageBucket(SkuType sku) {
      String currentKey = sku.toString();
      Map<Pair<String, AssetImageLocation>, Integer> map = 
          new HashMap<Pair<String, AssetImageLocation>, Integer>();
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareMain),   
                                                   R.drawable.lewis_caremain);
      
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.SideMenu),
                                                   R.drawable.i_series);
                                    
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareBin),
                                                   R.drawable.lewis_carebin); 
                                     
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareExtractors),
                                                   R.drawable.lewis_careextractors); 
     
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareCore),
                                                   R.drawable.lewis_carecore);
     
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.Teaming),
                                                   R.drawable.i_series);
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.UpdateError),
          R.drawable.sw_update_error);
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.UpdateUnavailable),
          R.drawable.setup_robot_sw_update);
      // addarobot_i7 is also the AlreadyOwned image for Elektra and Eva.
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.AlreadyOwned),
              R.drawable.addarobot_i7);
      
      return map;
    }
    
    /**
     * Daredevil, Elektra and Eva build the same image set (lewis_* care images, lewis_sidemenu for
     * SideMenu and Teaming) except for AlreadyOwned. Here that is addarobot_dd; the other two use
     * addarobot_i7. Each of the three hard-codes its own SkuType key.
     */
    private static Map<Pair<String, AssetImageLocation>, Integer> initDaredevilAssetImageBucket(){
      String currentKey = SkuType.Daredevil.toString();
      Map<Pair<String, AssetImageLocation>, Integer> map = 
          new HashMap<Pair<String, AssetImageLocation>, Integer>();                                             
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareMain),   
                                                   R.drawable.lewis_caremain);
      
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.SideMenu),
                                                   R.drawable.lewis_sidemenu);
      
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareBin),
                                                   R.drawable.lewis_carebin); 
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareExtractors),
                                                   R.drawable.lewis_careextractors); 
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareCore),
                                                   R.drawable.lewis_carecore);    
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.Teaming),
                                                   R.drawable.lewis_sidemenu);
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.UpdateError),
          R.drawable.sw_update_error);
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.UpdateUnavailable),
          R.drawable.setup_robot_sw_update);
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.AlreadyOwned),
              R.drawable.addarobot_dd);
      
      return map;
    }
    
    /**
     * Uses the series_800 images. Its puts come in a different order from the other builders,
     * which has no effect because each location is put once and HashMap keeps no order.
     */
    private static Map<Pair<String, AssetImageLocation>, Integer> initHertzAssetImageBucket(){
       String currentKey = SkuType.Hertz.toString();
       Map<Pair<String, AssetImageLocation>, Integer> map = 
           new HashMap<Pair<String, AssetImageLocation>, Integer>();                 
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.SideMenu),
                                                   R.drawable.series_800_sidemenu);
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareBin),
                                                   R.drawable.series_800_carebin); 
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareMain),
                                                   R.drawable.series_800_caremain);
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareExtractors),
                                                   R.drawable.series_800_careextractors);
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareCore),
                                                   R.drawable.series_800_carecore);    
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.Teaming),
                                                    R.drawable.series_800_sidemenu);
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.UpdateError),
          R.drawable.sw_update_error);
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.UpdateUnavailable),
          R.drawable.setup_robot_sw_update);
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.AlreadyOwned),
              R.drawable.addarobot_890);
       
      return map;
    }
    
    /**
     * Reuses Ningbo's series_600 drawables and differs from it only in AlreadyOwned and the key
     * prefix.
     */
    private static Map<Pair<String, AssetImageLocation>, Integer> initMarconiAssetImageBucket(){
      String currentKey = SkuType.Marconi.toString();
      Map<Pair<String, AssetImageLocation>, Integer> map = 
          new HashMap<Pair<String, AssetImageLocation>, Integer>();                 
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.SideMenu),
                                                   R.drawable.series_600_sidemenu);
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareBin),
                                                   R.drawable.series_600_carebin); 
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareMain),
                                                   R.drawable.series_600_caremain);
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareExtractors),
                                                   R.drawable.series_600_careextractors);
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareCore),
                                                   R.drawable.series_600_carecore);    
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.Teaming),
                                                    R.drawable.series_600_sidemenu);   
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.UpdateError),
          R.drawable.sw_update_error);
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.UpdateUnavailable),
          R.drawable.setup_robot_sw_update);                                                                                                                                             
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.AlreadyOwned),
              R.drawable.addarobot_690);
      
      return map;
    }
    
    /**
     * Same drawables as the Eva bucket, keyed by SkuType.Elektra.
     */
    private static Map<Pair<String, AssetImageLocation>, Integer> initElektraAssetImageBucket(){
      String currentKey = SkuType.Elektra.toString();
      Map<Pair<String, AssetImageLocation>, Integer> map = 
          new HashMap<Pair<String, AssetImageLocation>, Integer>();
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareMain),   
                                                   R.drawable.lewis_caremain);
      
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.SideMenu),
                                                   R.drawable.lewis_sidemenu);
      
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareBin),
                                                   R.drawable.lewis_carebin); 
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareExtractors),
                                                   R.drawable.lewis_careextractors); 
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareCore),
                                                   R.drawable.lewis_carecore);    
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.Teaming),
                                                   R.drawable.lewis_sidemenu);
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.UpdateError),
          R.drawable.sw_update_error);
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.UpdateUnavailable),
          R.drawable.setup_robot_sw_update);
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.AlreadyOwned),
              R.drawable.addarobot_i7);
      
      return map;
    }
    
    /**
     * Differs from the other lewis-based buckets in its SideMenu and Teaming image,
     * atlantis_sidemenu, and its AlreadyOwned image, addarobot_combo.
     */
    private static Map<Pair<String, AssetImageLocation>, Integer> initAtlantisAssetImageBucket(){
      String currentKey = SkuType.Atlantis.toString();
      Map<Pair<String, AssetImageLocation>, Integer> map = 
          new HashMap<Pair<String, AssetImageLocation>, Integer>();                        
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareMain),   
                                                   R.drawable.lewis_caremain);
      
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.SideMenu),
                                                   R.drawable.atlantis_sidemenu);
      
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareBin),
                                                   R.drawable.lewis_carebin); 
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareExtractors),
                                                   R.drawable.lewis_careextractors); 
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareCore),
                                                   R.drawable.lewis_carecore);    
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.Teaming),
                                                   R.drawable.atlantis_sidemenu);
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.UpdateError),
          R.drawable.sw_update_error);
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.UpdateUnavailable),
          R.drawable.setup_robot_sw_update);
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.AlreadyOwned),
              R.drawable.addarobot_combo);

      return map;
    }
    
    /**
     * Same layout as the Daredevil and Elektra buckets; only the key prefix separates it from
     * Elektra.
     */
    private static Map<Pair<String, AssetImageLocation>, Integer> initEvaAssetImageBucket(){
      String currentKey = SkuType.Eva.toString();
      Map<Pair<String, AssetImageLocation>, Integer> map = 
          new HashMap<Pair<String, AssetImageLocation>, Integer>();                 
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareMain),   
                                                   R.drawable.lewis_caremain);
      
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.SideMenu),
                                                   R.drawable.lewis_sidemenu);
      
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareBin),
                                                   R.drawable.lewis_carebin); 
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareExtractors),
                                                   R.drawable.lewis_careextractors); 
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.CareCore),
                                                   R.drawable.lewis_carecore);    
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.Teaming),
                                                   R.drawable.lewis_sidemenu);
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.UpdateError),
          R.drawable.sw_update_error);
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.UpdateUnavailable),
          R.drawable.setup_robot_sw_update);
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.AlreadyOwned),
              R.drawable.addarobot_i7);
       
      return map;
    }
    
    /**
     * Holds three entries. With no UpdateError key, a request for that location misses both bucket
     * lookups and the generic bucket, so getAssetImageForSku returns the warning icon. The Congo
     * bucket, by contrast, carries an UpdateError image.
     */
    private static Map<Pair<String, AssetImageLocation>, Integer> initStingrayAssetImageBucket(){
      String currentKey = SkuType.Stingray.toString();
      Map<Pair<String, AssetImageLocation>, Integer> map = 
          new HashMap<Pair<String, AssetImageLocation>, Integer>();                                                          
      // Shares the combo side-menu and addarobot_stingray images with the Congo bucket.
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.SideMenu),
                                                   R.drawable.combo);
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.AlreadyOwned),
                                                   R.drawable.addarobot_stingray);
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.UpdateUnavailable),
          R.drawable.setup_robot_sw_update);
      return map;
    }
    
    /**
     * Registered for SkuType.AirbenderPro and keyed by it. Apart from MissionMapRobot,
     * MissionMapDock and MissionMapOnDock, which fall back to the generic map images, every
     * location other than the two stored here ends at the warning icon.
     */
    private static Map<Pair<String, AssetImageLocation>, Integer> initKlaaraP7AssetImageBucket(){
      String currentKey = SkuType.AirbenderPro.toString();
      Map<Pair<String, AssetImageLocation>, Integer> map = 
          new HashMap<Pair<String, AssetImageLocation>, Integer>();    
      map.put(new Pair<String, AssetImageLocation>(currentKey,AssetImageLocation.AlreadyOwned),
                                                   R.drawable.addarobot_p7);
      // This is the only bucket whose UpdateUnavailable image is setup_robot_sw_update_klaara;
      // most others use setup_robot_sw_update.
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.UpdateUnavailable), 
          R.drawable.setup_robot_sw_update_klaara);

      return map;
    }
    
    /**
     * Stores a Discovery image, an uncoloured ProductDetails image and a ProductDetails variant
     * under the colour code 2 key. A sku whose colour code is 2 gets the variant. Any other code,
     * including 0 for a sku shorter than five characters, misses the coloured key and gets the
     * plain ProductDetails entry.
     */
    private static Map<Pair<String, AssetImageLocation>, Integer> initEssentialAssetImageBucket(
        SkuType pSkuType) {
      String currentKey = pSkuType.toString();
      Map<Pair<String, AssetImageLocation>, Integer> map = 
          new HashMap<Pair<String, AssetImageLocation>, Integer>();

      // Discovery has no coloured variant, so every colour code reaches this entry through the
      // plain-key lookup.
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.Discovery),
          R.drawable.space_overview_105);
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.ProductDetails),
          R.drawable.prime_product_details_100series);
      // getColoredSkuTypeKey(pSkuType, (byte) 2) yields pSkuType.toString() + "_2". That is the
      // same string getAssetImageForSku builds when the sku's fifth character is '2'.
      map.put(new Pair<String, AssetImageLocation>(getColoredSkuTypeKey(pSkuType, 
          (byte) 2), AssetImageLocation.ProductDetails), 
          R.drawable.prime_product_details_100series_white);
      return map;
    }

    /**
     * Same three drawables as the Essential bucket under the EssentialCombo key; the two builders
     * differ only in the SkuType passed in.
     */
    private static Map<Pair<String, AssetImageLocation>, Integer> initEssentialComboAssetImageBucket(
        SkuType pSkuType) {
      String currentKey = pSkuType.toString();
      Map<Pair<String, AssetImageLocation>, Integer> map = 
          new HashMap<Pair<String, AssetImageLocation>, Integer>();
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.Discovery),
          R.drawable.space_overview_105);
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.ProductDetails),
          R.drawable.prime_product_details_100series);
      map.put(new Pair<String, AssetImageLocation>(getColoredSkuTypeKey(pSkuType, 
          (byte) 2), AssetImageLocation.ProductDetails), 
          R.drawable.prime_product_details_100series_white);
      return map;
    }

    /**
     * Differs from EssentialCombo only in its ProductDetails pair, which uses the 115 images.
     */
    private static Map<Pair<String, AssetImageLocation>, Integer>
                       initEssentialComboPlusAssetImageBucket(SkuType pSkuType) {
      String currentKey = pSkuType.toString();
      Map<Pair<String, AssetImageLocation>, Integer> map = 
          new HashMap<Pair<String, AssetImageLocation>, Integer>();
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.Discovery),
          R.drawable.space_overview_105);
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.ProductDetails),
          R.drawable.prime_product_details_115);
      map.put(new Pair<String, AssetImageLocation>(getColoredSkuTypeKey(pSkuType, 
          (byte) 2), AssetImageLocation.ProductDetails), 
          R.drawable.prime_product_details_115_white);
      return map;
    }

    /**
     * This is the largest bucket: ProductDetails plus five mission map locations, each with an
     * uncoloured entry and entries for colour codes 2, 4 and 6, making 6 x 4 = 24 puts. A sku with
     * colour code 4 asking for MissionMapDock gets map_mini_dock_mint; one with code 3 falls back
     * to the uncoloured map_mini_dock_black. There is no Discovery entry, so that location ends at
     * the warning icon.
     */
    private static Map<Pair<String, AssetImageLocation>, Integer> initMiniComboAssetImageBucket(
        SkuType pSkuType) {
      String currentKey = pSkuType.toString();
      Map<Pair<String, AssetImageLocation>, Integer> map = 
          new HashMap<Pair<String, AssetImageLocation>, Integer>();
      // The uncoloured ProductDetails entry is the default for every colour code other than 2, 4
      // and 6.
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.ProductDetails),
          R.drawable.prime_product_details_mini_black);
      map.put(new Pair<String, AssetImageLocation>(getColoredSkuTypeKey(pSkuType, 
          (byte) 2), AssetImageLocation.ProductDetails), 
          R.drawable.prime_product_details_mini_white);
      map.put(new Pair<String, AssetImageLocation>(getColoredSkuTypeKey(pSkuType, 
          (byte) 4), AssetImageLocation.ProductDetails),
          R.drawable.prime_product_details_mini_green);
      // Colour codes are written as byte casts so they match the byte parameter of
      // getColoredSkuTypeKey, and the resulting key reads pSkuType.toString() + "_6".
      map.put(new Pair<String, AssetImageLocation>(getColoredSkuTypeKey(pSkuType, 
          (byte) 6), AssetImageLocation.ProductDetails),
          R.drawable.prime_product_details_mini_pink);

      // Mission Map Assets
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.MissionMapRobot),
          R.drawable.map_mini_robot_black);
      map.put(new Pair<String, AssetImageLocation>(getColoredSkuTypeKey(pSkuType, 
          (byte) 2), AssetImageLocation.MissionMapRobot),
          R.drawable.map_mini_robot_white);
      map.put(new Pair<String, AssetImageLocation>(getColoredSkuTypeKey(pSkuType, 
          (byte) 4), AssetImageLocation.MissionMapRobot),
          R.drawable.map_mini_robot_mint);
      map.put(new Pair<String, AssetImageLocation>(getColoredSkuTypeKey(pSkuType, 
          (byte) 6), AssetImageLocation.MissionMapRobot),
          R.drawable.map_mini_robot_pink);

      // As with the other locations, the uncoloured dock key serves any colour code that has no
      // entry of its own.
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.MissionMapDock),
          R.drawable.map_mini_dock_black);
      map.put(new Pair<String, AssetImageLocation>(getColoredSkuTypeKey(pSkuType, 
          (byte) 2), AssetImageLocation.MissionMapDock),
          R.drawable.map_mini_dock_white);
      map.put(new Pair<String, AssetImageLocation>(getColoredSkuTypeKey(pSkuType, 
          (byte) 4), AssetImageLocation.MissionMapDock),
          R.drawable.map_mini_dock_mint);
      map.put(new Pair<String, AssetImageLocation>(getColoredSkuTypeKey(pSkuType, 
          (byte) 6), AssetImageLocation.MissionMapDock),
          R.drawable.map_mini_dock_pink);

      // MissionMapOnDock keeps its own robot-on-dock images, separate from the dock-only set
      // above.
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.MissionMapOnDock),
          R.drawable.map_mini_robotondock_black);
      map.put(new Pair<String, AssetImageLocation>(getColoredSkuTypeKey(pSkuType, 
          (byte) 2), AssetImageLocation.MissionMapOnDock),
          R.drawable.map_mini_robotondock_white);
      map.put(new Pair<String, AssetImageLocation>(getColoredSkuTypeKey(pSkuType, 
          (byte) 4), AssetImageLocation.MissionMapOnDock),
          R.drawable.map_mini_robotondock_mint);
      map.put(new Pair<String, AssetImageLocation>(getColoredSkuTypeKey(pSkuType, 
          (byte) 6), AssetImageLocation.MissionMapOnDock),
          R.drawable.map_mini_robotondock_pink);
      
      // Mission Map Assets Without Orientations
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.MissionMapDockNoOrientation),
          R.drawable.map_mini_dock_black_no_orientation);
      // The NoOrientation locations exist only in this bucket. The generic bucket has none, so any
      // other sku requesting them receives the warning icon.
      map.put(new Pair<String, AssetImageLocation>(getColoredSkuTypeKey(pSkuType,
          (byte) 2), AssetImageLocation.MissionMapDockNoOrientation),
          R.drawable.map_mini_dock_white_no_orientation);
      map.put(new Pair<String, AssetImageLocation>(getColoredSkuTypeKey(pSkuType,
          (byte) 4), AssetImageLocation.MissionMapDockNoOrientation),
          R.drawable.map_mini_dock_mint_no_orientation);
      map.put(new Pair<String, AssetImageLocation>(getColoredSkuTypeKey(pSkuType,
          (byte) 6), AssetImageLocation.MissionMapDockNoOrientation),
          R.drawable.map_mini_dock_pink_no_orientation);
      
      // Each NoOrientation location again has four entries, so colour codes 2, 4 and 6 get
      // distinct images and every other code uses the uncoloured one.
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.MissionMapOnDockNoOrientation),
          R.drawable.map_mini_robotondock_black_no_orientation);
      map.put(new Pair<String, AssetImageLocation>(getColoredSkuTypeKey(pSkuType,
          (byte) 2), AssetImageLocation.MissionMapOnDockNoOrientation),
          R.drawable.map_mini_robotondock_white_no_orientation);
      map.put(new Pair<String, AssetImageLocation>(getColoredSkuTypeKey(pSkuType,
          (byte) 4), AssetImageLocation.MissionMapOnDockNoOrientation),
          R.drawable.map_mini_robotondock_mint_no_orientation);
      map.put(new Pair<String, AssetImageLocation>(getColoredSkuTypeKey(pSkuType,
          (byte) 6), AssetImageLocation.MissionMapOnDockNoOrientation),
          R.drawable.map_mini_robotondock_pink_no_orientation);
      
      return map;
    }

    /**
     * Builds the SkuType.Unknown bucket that getGenericMapAsset consults after a sku-specific
     * miss. It holds only MissionMapRobot, MissionMapDock and MissionMapOnDock, each uncoloured
     * and for colour code 2, so those three are the only locations this fallback can resolve.
     */
    private static Map<Pair<String, AssetImageLocation>, Integer> initGenericMapAssets() {
      Map<Pair<String, AssetImageLocation>, Integer> map = 
          new HashMap<Pair<String, AssetImageLocation>, Integer>();
      String currentKey = SkuType.Unknown.toString();
      // Uncoloured generic entries cover every colour code except 2, for example codes 0, 4 and 6.
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.MissionMapRobot),
          R.drawable.map_robot);
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.MissionMapDock),
          R.drawable.map_robot_dock);
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.MissionMapOnDock),
          R.drawable.map_robot_on_dock);
      // The colour code 2 keys are built with SkuType.Unknown because getGenericMapAsset builds
      // its lookup key from Unknown, not from the sku's own type.
      map.put(new Pair<String, AssetImageLocation>(getColoredSkuTypeKey(SkuType.Unknown, 
          (byte) 2), AssetImageLocation.MissionMapRobot),
          R.drawable.map_robot_white);
      map.put(new Pair<String, AssetImageLocation>(getColoredSkuTypeKey(SkuType.Unknown, 
          (byte) 2), AssetImageLocation.MissionMapDock),
          R.drawable.map_robot_dock_white);
      map.put(new Pair<String, AssetImageLocation>(getColoredSkuTypeKey(SkuType.Unknown, 
          (byte) 2), AssetImageLocation.MissionMapOnDock),
          R.drawable.map_robot_on_dock_white);
      return map;
    }

    /**
     * MaxCombo and MaxComboPlus store identical drawables, the 700comboseries images, under their
     * own key prefixes.
     */
    private static Map<Pair<String, AssetImageLocation>, Integer> initMaxComboAssetImageBucket(
        SkuType pSkuType) {
      String currentKey = pSkuType.toString();
      Map<Pair<String, AssetImageLocation>, Integer> map = 
          new HashMap<Pair<String, AssetImageLocation>, Integer>();
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.Discovery),
          R.drawable.space_overview_105);
      // Plain ProductDetails is the default for every colour code except 2, which has its own
      // entry below.
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.ProductDetails),
          R.drawable.prime_product_details_700comboseries);
      map.put(new Pair<String, AssetImageLocation>(getColoredSkuTypeKey(pSkuType, 
          (byte) 2), AssetImageLocation.ProductDetails), 
          R.drawable.prime_product_details_700comboseries_white);
      return map;
    }

    /**
     * Same three entries as MaxCombo; only the SkuType passed in differs, so only the key strings
     * change.
     */
    private static Map<Pair<String, AssetImageLocation>, Integer> initMaxComboPlusAssetImageBucket(
        SkuType pSkuType) {
      String currentKey = pSkuType.toString();
      Map<Pair<String, AssetImageLocation>, Integer> map = 
          new HashMap<Pair<String, AssetImageLocation>, Integer>();
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.Discovery),
          R.drawable.space_overview_105);
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.ProductDetails),
          R.drawable.prime_product_details_700comboseries);
      map.put(new Pair<String, AssetImageLocation>(getColoredSkuTypeKey(pSkuType, 
          (byte) 2), AssetImageLocation.ProductDetails), 
          R.drawable.prime_product_details_700comboseries_white);
      return map;
    }
    /**
     * Pairs the shared Discovery image with the 500series ProductDetails images, plain and for
     * colour code 2.
     */
    private static Map<Pair<String, AssetImageLocation>, Integer> initEnhancedComboAssetImageBucket(
        SkuType pSkuType) {
      String currentKey = pSkuType.toString();
      Map<Pair<String, AssetImageLocation>, Integer> map = 
          new HashMap<Pair<String, AssetImageLocation>, Integer>();
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.Discovery),
          R.drawable.space_overview_105);
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.ProductDetails),
          R.drawable.prime_product_details_500series);
      map.put(new Pair<String, AssetImageLocation>(getColoredSkuTypeKey(pSkuType, 
          (byte) 2), AssetImageLocation.ProductDetails), 
          R.drawable.prime_product_details_500series_white);
      
      return map;
    }
    
    /**
     * Same structure as EnhancedCombo, with the 515 ProductDetails images.
     */
    private static Map<Pair<String, AssetImageLocation>, Integer> initEnhancedComboPlusAssetImageBucket(
        SkuType pSkuType) {
      String currentKey = pSkuType.toString();
      Map<Pair<String, AssetImageLocation>, Integer> map = 
          new HashMap<Pair<String, AssetImageLocation>, Integer>();
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.Discovery),
          R.drawable.space_overview_105);
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.ProductDetails),
          R.drawable.prime_product_details_515);
      map.put(new Pair<String, AssetImageLocation>(getColoredSkuTypeKey(pSkuType, 
          (byte) 2), AssetImageLocation.ProductDetails), 
          R.drawable.prime_product_details_515_white);
      
      return map;
    }
    
    /**
     * Same structure again, with the 615 ProductDetails images.
     */
    private static Map<Pair<String, AssetImageLocation>, Integer> initEnhancedComboNextPlusAssetImageBucket(
        SkuType pSkuType) {
      String currentKey = pSkuType.toString();
      Map<Pair<String, AssetImageLocation>, Integer> map = 
          new HashMap<Pair<String, AssetImageLocation>, Integer>();
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.Discovery),
          R.drawable.space_overview_105);
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.ProductDetails),
          R.drawable.prime_product_details_615);
      map.put(new Pair<String, AssetImageLocation>(getColoredSkuTypeKey(pSkuType, 
          (byte) 2), AssetImageLocation.ProductDetails), 
          R.drawable.prime_product_details_615_white);
      
      return map;
    }
    
    /**
     * EnhancedMaxVac and Enhanced both use the 700series ProductDetails pair together with the
     * shared Discovery image.
     */
    private static Map<Pair<String, AssetImageLocation>, Integer> initEnhancedMaxVacAssetImageBucket(
        SkuType pSkuType) {
      String currentKey = pSkuType.toString();
      Map<Pair<String, AssetImageLocation>, Integer> map = 
          new HashMap<Pair<String, AssetImageLocation>, Integer>();
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.Discovery),
          R.drawable.space_overview_105);
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.ProductDetails),
          R.drawable.prime_product_details_700series);
      map.put(new Pair<String, AssetImageLocation>(getColoredSkuTypeKey(pSkuType, 
          (byte) 2), AssetImageLocation.ProductDetails), 
          R.drawable.prime_product_details_700series_white);
      
      return map;
    }
    
    /**
     * Uses the 400series ProductDetails pair with the shared Discovery image.
     */
    private static Map<Pair<String, AssetImageLocation>, Integer> initEssentialComboNextAssetImageBucket(
        SkuType pSkuType) {
      String currentKey = pSkuType.toString();
      Map<Pair<String, AssetImageLocation>, Integer> map = 
          new HashMap<Pair<String, AssetImageLocation>, Integer>();
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.Discovery),
          R.drawable.space_overview_105);
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.ProductDetails),
          R.drawable.prime_product_details_400series);
      map.put(new Pair<String, AssetImageLocation>(getColoredSkuTypeKey(pSkuType, 
          (byte) 2), AssetImageLocation.ProductDetails), 
          R.drawable.prime_product_details_400series_white);
      
      return map;
    }
    /**
     * Uses the 415 ProductDetails pair with the shared Discovery image.
     */
    private static Map<Pair<String, AssetImageLocation>, Integer> initEssentialComboNextPlusAssetImageBucket(
        SkuType pSkuType) {
      String currentKey = pSkuType.toString();
      Map<Pair<String, AssetImageLocation>, Integer> map = 
          new HashMap<Pair<String, AssetImageLocation>, Integer>();
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.Discovery),
          R.drawable.space_overview_105);
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.ProductDetails),
          R.drawable.prime_product_details_415);
      map.put(new Pair<String, AssetImageLocation>(getColoredSkuTypeKey(pSkuType, 
          (byte) 2), AssetImageLocation.ProductDetails), 
          R.drawable.prime_product_details_415_white);
      
      return map;
    }
    
    /**
     * This is the only bucket whose Discovery image is space_overview_205 rather than
     * space_overview_105; ProductDetails uses the 200series pair.
     */
    private static Map<Pair<String, AssetImageLocation>, Integer> initEssentialComboMiniAssetImageBucket(
        SkuType pSkuType) {
      String currentKey = pSkuType.toString();
      Map<Pair<String, AssetImageLocation>, Integer> map = 
          new HashMap<Pair<String, AssetImageLocation>, Integer>();
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.Discovery),
          R.drawable.space_overview_205);
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.ProductDetails),
          R.drawable.prime_product_details_200series);
      map.put(new Pair<String, AssetImageLocation>(getColoredSkuTypeKey(pSkuType, 
          (byte) 2), AssetImageLocation.ProductDetails), 
          R.drawable.prime_product_details_200series_white);
      
      return map;
    }

    /**
     * Same entries as the EnhancedMaxVac bucket, keyed by SkuType.Enhanced.
     */
    private static Map<Pair<String, AssetImageLocation>, Integer> initEnhancedAssetImageBucket(
        SkuType pSkuType) {
      String currentKey = pSkuType.toString();
      Map<Pair<String, AssetImageLocation>, Integer> map = 
          new HashMap<Pair<String, AssetImageLocation>, Integer>();
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.Discovery),
          R.drawable.space_overview_105);
      map.put(new Pair<String, AssetImageLocation>(currentKey, AssetImageLocation.ProductDetails),
          R.drawable.prime_product_details_700series);
      map.put(new Pair<String, AssetImageLocation>(getColoredSkuTypeKey(pSkuType, 
          (byte) 2), AssetImageLocation.ProductDetails), 
          R.drawable.prime_product_details_700series_white);
      
      return map;
    }
    
    /**
     * Get the id according to the SkuType.
     * @param pAssetImageLoc AssetImageLocation of the option menu you're selecting
     * @param pSku           full sku of the robot
     * @return               Resource id from Skus drawables
     */
    public static int getAssetImageForSku(AssetImageLocation pAssetImageLoc, String pSku){
      // The SkuType chooses the bucket. The full sku string is kept because its fifth character
      // supplies the colour code used below.
      SkuType skuType = SkuUtils.getSkuType(pSku);
      
      // A SkuType with no registered bucket gives null here. HashMap.get also returns null for a
      // null key, since no null key is stored.
      Map<Pair<String, AssetImageLocation>, Integer> skuAssets = drawerRobotImageDictionary.get(
          skuType);

      // If the sku isn't a supported type, use the generic asset or the warning icon
      if (skuAssets == null) {
        // For example, a type with no bucket that asks for MissionMapDock still gets the Unknown
        // bucket's dock image, while one asking for SideMenu gets R.drawable.red_warning_icon.
        return getGenericMapAsset(pSku, pAssetImageLoc, R.drawable.red_warning_icon);
      }

      // If pSku's fifth character is '2', this builds skuType.toString() + "_2". For a sku under
      // five characters, or one with '0' there, the code is 0; no bucket stores a _0 key, so the
      // first lookup below misses.
      String colorSpecificSkuType = getColoredSkuTypeKey(skuType, getColorCodeFromSku(pSku));
      Pair<String, AssetImageLocation> pairToLookup =
          new Pair<String, AssetImageLocation>(colorSpecificSkuType, pAssetImageLoc);

      // No bucket stores a null value, so the Integer fetched after containsKey unboxes to an int
      // without error.
      if (skuAssets.containsKey(pairToLookup)) {
        return skuAssets.get(pairToLookup);
      }

      // If the colour specific pair was not found, now lookup the base un-coloured pair.
      pairToLookup = new Pair<String, AssetImageLocation>(skuType.toString(), pAssetImageLoc);
      // The plain key is the default for every colour code. For example, Essential with colour
      // code 4 has no Essential_4 entry and ends here with the uncoloured ProductDetails image.
      if (skuAssets.containsKey(pairToLookup)) {
        return skuAssets.get(pairToLookup);
      }

      // If the caller asked for an unsupported asset type for a particular sku,
      // then provide the generic robot one, or the warning icon.
      return getGenericMapAsset(pSku, pAssetImageLoc, R.drawable.red_warning_icon);
    }

    /**
     * Given a full sku, get the color code from its fifth character.
     * @param sku full sku with colour code
     * @return color code for sku, or 0 if the sku is null or too short.
     */
    static byte getColorCodeFromSku(String sku) {
      // The colour comes from the fifth character (index 4), so a null sku or one with fewer than
      // five characters has no colour digit and yields 0.
      if (sku == null || sku.length() < 5) {
        return 0;
      }
      // Subtracting '0' turns a digit character into its value, so '6' gives 6. A non-digit gives
      // some other number ('A' gives 17) that matches no stored colour key, so the lookups fall
      // back to the plain key.
      return (byte) (sku.charAt(4) - '0');
    }

    /**
     * Given a full sku, get the SkuType composite key with color, e.g. 'Series700_2'.
     * @param sku full sku with colour code
     * @return composite sku + color key.
     */
    static String getColoredSkuTypeKey(String sku) {
      // Combines SkuUtils.getSkuType with getColorCodeFromSku, giving the same key string that
      // getAssetImageForSku would build for that sku.
      return getColoredSkuTypeKey(SkuUtils.getSkuType(sku), getColorCodeFromSku(sku));
    }

    /**
     * Gets a composite key SkuType_ColorCode, such as 'Series700_2'
     * @param sku  SkuType
     * @param colorCode color code
     * @return Composite string with Sku_colorcode e.g. 'Series700_2'
     */
    static String getColoredSkuTypeKey(SkuType sku, byte colorCode) {
      // String concatenation renders the byte in decimal, so colour code 2 for a type whose
      // toString() is 'Series700' gives 'Series700_2'. Builders and lookups both build their keys
      // through this method, which keeps them in agreement.
      return sku.toString() + "_" + colorCode;
    }

    /**
     * Looks up the generic (Unknown sku) asset for the given AssetImageLocation,
     * first colour specific, then un-coloured.
     * @param sku Sku of robot
     * @param pAssetImageLoc location drawable e.g. Main
     * @param defaultAsset default asset to show if nothing is found
     * @return drawable asset or defaultAsset
     */
    private static int getGenericMapAsset(String sku, AssetImageLocation pAssetImageLoc, int defaultAsset) {
      // Always reads the Unknown bucket, whatever the sku's own type; the sku supplies only its
      // colour code.
      Map<Pair<String, AssetImageLocation>, Integer> skuAssets = 
          drawerRobotImageDictionary.get(SkuType.Unknown);
      
      // The static block registers Unknown, so the bucket is present once the class has been
      // initialized. If it were absent, the method would skip straight to defaultAsset.
      if (skuAssets != null) {
        // Get the colour specific asset of the asset location specified.
        String colorSpecificSkuType = getColoredSkuTypeKey(SkuType.Unknown, getColorCodeFromSku(sku));
        // For example, a sku whose fifth character is '2' asking for MissionMapRobot first tries
        // Unknown's toString() plus "_2" and finds map_robot_white. With code 0 it misses and
        // finds the plain map_robot through the fallback pair.
        Pair<String, AssetImageLocation> pairToLookup =
            new Pair<String, AssetImageLocation>(colorSpecificSkuType, pAssetImageLoc);
        Pair<String, AssetImageLocation> fallbackPairToLookup =
            new Pair<String, AssetImageLocation>(
                SkuType.Unknown.toString(), pAssetImageLoc);
        
        // A get followed by a null check gives the same result as containsKey here, because stored
        // values are never null.
        Integer foundDrawable = skuAssets.get(pairToLookup);
        if (foundDrawable == null) {
          // try the fallback pair
          foundDrawable = skuAssets.get(fallbackPairToLookup);
        }

        // We are looking for an colour/location specific drawable. If we can't find
        // it, hand back the default provided.
        if (foundDrawable == null) {
           // Reached when neither the coloured nor the plain Unknown key exists, which is any
           // location other than the three MissionMap ones. getAssetImageForSku passes
           // red_warning_icon as the default.
           return defaultAsset;
        } else {
          // The found Integer unboxes to the int resource id.
          return foundDrawable;
        }
      }
      // Returns the caller's default when there is no Unknown bucket.
      return defaultAsset;
    }
}

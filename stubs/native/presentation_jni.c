/*
 * Stand-in for the native core library presentation_jni (not in the sources). It serves only the
 * static native entries of the com.ixvetix.core faces that the app calls; each hands its class,
 * name and arguments (primitives boxed) to the Java stand-in presentation_jni.NativeCore, which
 * answers with plain Java objects of the faces. The faces' CppProxy natives are never reached,
 * since the objects handed out are Java subclasses of the faces. Built by app/natives.sh.
 */
#include <jni.h>
#include <stdarg.h>

static jclass core(JNIEnv *e) { return (*e)->FindClass(e, "presentation_jni/NativeCore"); }

static jobject call(JNIEnv *e, jclass c, const char *name, int n, ...)
{
    jclass k = core(e);
    jobjectArray args = (*e)->NewObjectArray(e, n, (*e)->FindClass(e, "java/lang/Object"), NULL);
    va_list ap;
    va_start(ap, n);
    for (int i = 0; i < n; i++) (*e)->SetObjectArrayElement(e, args, i, va_arg(ap, jobject));
    va_end(ap);
    jmethodID m = (*e)->GetStaticMethodID(e, k, "call",
        "(Ljava/lang/Class;Ljava/lang/String;[Ljava/lang/Object;)Ljava/lang/Object;");
    return (*e)->CallStaticObjectMethod(e, k, m, c, (*e)->NewStringUTF(e, name), args);
}

static jobject boxO(JNIEnv *e, jobject x) { (void)e; return x; }
static jobject boxJ(JNIEnv *e, jlong x)
{
    jclass k = core(e);
    return (*e)->CallStaticObjectMethod(e, k, (*e)->GetStaticMethodID(e, k, "box", "(J)Ljava/lang/Object;"), x);
}
static jobject boxD(JNIEnv *e, jdouble x)
{
    jclass k = core(e);
    return (*e)->CallStaticObjectMethod(e, k, (*e)->GetStaticMethodID(e, k, "box", "(D)Ljava/lang/Object;"), x);
}
static jlong unboxJ(JNIEnv *e, jobject x)
{
    jclass k = core(e);
    return (*e)->CallStaticLongMethod(e, k, (*e)->GetStaticMethodID(e, k, "unbox", "(Ljava/lang/Object;)J"), x);
}

#define B(x) _Generic((x), jobject: boxO, jfloat: boxD, jdouble: boxD, default: boxJ)(e, x)
#define R_void(x) x;
#define R_jobject(x) return x;
#define R_jboolean(x) return (jboolean)unboxJ(e, x);
#define R_jint(x) return (jint)unboxJ(e, x);
#define F(r, c, m, ...) JNIEXPORT r JNICALL Java_com_ixvetix_core_##c##_##m(JNIEnv *e, jclass k, ##__VA_ARGS__)
#define E0(r, c, m) F(r, c, m) { R_##r(call(e, k, #m, 0)) }
#define E1(r, c, m, t1) F(r, c, m, t1 a) { R_##r(call(e, k, #m, 1, B(a))) }
#define E2(r, c, m, t1, t2) F(r, c, m, t1 a, t2 b) { R_##r(call(e, k, #m, 2, B(a), B(b))) }
#define E3(r, c, m, t1, t2, t3) F(r, c, m, t1 a, t2 b, t3 d) { R_##r(call(e, k, #m, 3, B(a), B(b), B(d))) }
#define E4(r, c, m, t1, t2, t3, t4) F(r, c, m, t1 a, t2 b, t3 d, t4 f) \
    { R_##r(call(e, k, #m, 4, B(a), B(b), B(d), B(f))) }
#define E5(r, c, m, t1, t2, t3, t4, t5) F(r, c, m, t1 a, t2 b, t3 d, t4 f, t5 g) \
    { R_##r(call(e, k, #m, 5, B(a), B(b), B(d), B(f), B(g))) }
#define E7(r, c, m, t1, t2, t3, t4, t5, t6, t7) F(r, c, m, t1 a, t2 b, t3 d, t4 f, t5 g, t6 h, t7 i) \
    { R_##r(call(e, k, #m, 7, B(a), B(b), B(d), B(f), B(g), B(h), B(i))) }

/* The static entries the app calls, as E<arity>(return, class, method, parameter types). */
E0(jobject, AboutThisAppViewModel, getTypeName)
E1(jobject, AccountInfo, create, jobject)
E0(jobject, AccountOverviewViewModel, getTypeName)
E1(jobject, AccountUtils, getTrackForFeatureType, jobject)
E0(jobject, AccountUtils, getBetaProgramFeatureTypes)
E0(jobject, AccountUtils, getAllLegalTermTypes)
E0(jobject, ActivateAccessoryViewModel, getTypeName)
E0(jobject, AddRobotViewModel, getTypeName)
E0(jobject, AnalyticsSubsystem, getInstance)
E1(jobject, AppId, create, jobject)
E5(jobject, AppInfoEvent, create, jobject, jobject, jobject, jobject, jobject)
E0(jobject, AppMainDebugViewModel, getTypeName)
E0(jobject, AppMainViewModel, getTypeName)
E0(jobject, Assembler, getInstance)
E1(jboolean, AssetCapabilityUtils, isCloudCapable, jobject)
E2(jboolean, AssetCapabilityUtils, supports, jobject, jobject)
E2(jboolean, AssetCapabilityUtils, supportsOperatingMode, jobject, jint)
E1(jboolean, AssetCapabilityUtils, isPMIAssetAwsEnabled, jobject)
E1(jboolean, AssetCapabilityUtils, canPMIAssetVacuum, jobject)
E1(jboolean, AssetCapabilityUtils, canPMIAssetMop, jobject)
E1(jobject, AssetConnectionState, createWithDefaultData, jobject)
E1(jobject, AssetId, assetIdForString, jobject)
E7(jobject, AssetInfo, create, jobject, jobject, jobject, jobject, jobject, jobject, jobject)
E1(jobject, AssetInfo, createFromJson, jobject)
E1(jobject, AssetSSID, create, jobject)
E0(jobject, AutomationConnectionPreferencesViewModel, getTypeName)
E0(jobject, AutomationSetupViewModel, getTypeName)
E0(jobject, BetaFeatureViewModel, getTypeName)
E0(jobject, BlockingViewModel, getTypeName)
E1(jobject, BodyRequestAttribute, create, jobject)
E1(jobject, CallbackDiscoveryAttribute, create, jobject)
E0(jobject, ChangeAssetOwnershipViewModel, getTypeName)
E0(jobject, ChangeEmailViewModel, getTypeName)
E0(jobject, ConnectedServicesViewModel, getTypeName)
E0(jobject, ConnectionReturnBehaviorViewModel, getTypeName)
E0(jobject, ContextualMessageViewModel, getTypeName)
E1(void, Core, setThreadCreator, jobject)
E1(void, Core, setTimerCreator, jobject)
E1(void, Core, setLogTag, jobject)
E1(void, Core, setLogLevel, jobject)
E1(void, Core, setLogger, jobject)
E0(jobject, Day1OnboardingViewModel, getTypeName)
E3(jobject, DeviceInfo, create, jobject, jobject, jobject)
E3(jobject, DiscoveredBLEAsset, create, jobject, jobject, jbyte)
E1(jobject, DiscoveredBLEAsset, deserialize, jobject)
E1(jobject, DiscoveredBluetoothAsset, deserialize, jobject)
E1(jobject, DiscoveredWifiAsset, deserialize, jobject)
E0(jobject, DiscoveryViewModel, getTypeName)
E0(jobject, DockSettingsViewModel, getTypeName)
E2(jobject, DynamicImageSizeUtils, generateImageLink, jobject, jobject)
E1(void, DynamicResources, notifyDynamicResourcesAvailability, jobject)
E2(jobject, DynamicResources, getLink, jobject, jobject)
E2(jobject, DynamicResources, getString, jobject, jobject)
E3(jobject, DynamicResources, getLanguageSpecificString, jobject, jobject, jobject)
E1(void, DynamicResources, changeLanguage, jobject)
E1(jobject, DynamicResources, getFile, jobject)
E1(jobject, DynamicResources, getImage, jobject)
E1(jobject, DynamicResources, getVideo, jobject)
E2(jobject, DynamicResources, getParameterizedAssetString, jobject, jobject)
E1(jboolean, DynamicResources, hasAvailableFiles, jobject)
E0(jobject, EditAutomationConnectionViewModel, getTypeName)
E0(jobject, EmailVerificationViewModel, getTypeName)
E3(jobject, Error, create, jint, jobject, jobject)
E0(jobject, EuropeanUnionCountries, getList)
E0(jobject, FactoryResetViewModel, getTypeName)
E0(jobject, GenericDashboardViewModel, getTypeName)
E0(jobject, GenericFormViewModel, getTypeName)
E0(jobject, GenericInfoScreenViewModel, getTypeName)
E0(jobject, GenericTimelineViewModel, getTypeName)
E1(jobject, GigyaConst, getKeyForAccountFlagType, jobject)
E1(jobject, GigyaConst, getKeyForFeatureType, jobject)
E1(jobject, GigyaConst, getKeyForLegalTermType, jobject)
E1(jobject, GigyaConst, getKeyForRefreshAccountInfoReason, jobject)
E0(jobject, GlobalMessageViewModel, getTypeName)
E1(jobject, HeaderRequestAttribute, create, jobject)
E0(jobject, HomeAddressViewModel, getTypeName)
E0(jobject, HomeSettingsViewModel, getTypeName)
E1(jobject, HttpRequestMethodAttribute, create, jobject)
E4(jobject, HttpResponse, create, jobject, jobject, jint, jobject)
E0(jobject, IFTTTConnectedServiceViewModel, getTypeName)
E0(jobject, IFTTTDisconnectViewModel, getTypeName)
E0(jobject, IncomingAccountLinkingViewModel, getTypeName)
E0(jobject, LegalContentViewModel, getTypeName)
E0(jint, LocalMQTTMessageUtils, getMaximumEncodingLengthInBytes)
E1(jboolean, LocalMQTTMessageUtils, reachedEndOfEncodedLength, jbyte)
E1(jobject, LocalMQTTMessageUtils, decodeMessageLength, jobject)
E0(jobject, LocalOtaUpdateViewModel, getTypeName)
E1(jobject, MixpanelUtils, projectToken, jobject)
E1(jobject, NetworkAddress, networkAddressForUrlString, jobject)
E2(jobject, NetworkAddress, networkAddressForHostWithPort, jobject, jint)
E2(jobject, NetworkAddress, buildURLForAddressWithScheme, jobject, jobject)
E1(jobject, NetworkAddress, swapSchemeFromiRobotInternalWeb, jobject)
E0(jobject, NetworkManager, defaultManager)
E4(jobject, NetworkResponse, create, jobject, jobject, jobject, jint)
F(jobject, NotificationCenterDataItem, create,
    jint p0, jobject p1, jint p2, jobject p3, jint p4, jint p5, jobject p6, jobject p7, jobject p8,
    jobject p9, jobject p10, jobject p11, jobject p12, jobject p13, jobject p14, jobject p15,
    jobject p16, jobject p17, jobject p18, jobject p19, jobject p20, jobject p21, jobject p22,
    jobject p23, jobject p24, jobject p25, jobject p26, jobject p27, jobject p28)
{
    return call(e, k, "create", 29,
        B(p0), B(p1), B(p2), B(p3), B(p4), B(p5), B(p6), B(p7), B(p8), B(p9), B(p10), B(p11),
        B(p12), B(p13), B(p14), B(p15), B(p16), B(p17), B(p18), B(p19), B(p20), B(p21), B(p22),
        B(p23), B(p24), B(p25), B(p26), B(p27), B(p28));
}
E0(jobject, PMIApplicationService, getInstance)
E7(jobject, PMIAssetInfo, create, jobject, jobject, jobject, jobject, jobject, jobject, jobject)
E1(jobject, PMIAssetInfo, createFromJson, jobject)
E0(jobject, PPFExploreComponentViewModel, getTypeName)
E0(jobject, PPFMainViewModel, getTypeName)
E0(jobject, PPFPicksViewModel, getTypeName)
E0(jobject, PadWashAreaViewModel, getTypeName)
E0(jobject, PermissionsViewModel, getTypeName)
E0(jobject, PersonalizedProductFeedViewModel, getTypeName)
E0(jobject, PrivacyMapsSelectAssetViewModel, getTypeName)
E0(jobject, PrivacyOptionsViewModel, getTypeName)
E0(jobject, ProductDetailPageViewModel, getTypeName)
E0(jobject, PromotionCarouselViewModel, getTypeName)
E0(jobject, PropertyBuilder, create)
E0(jobject, ProvisioningViewModel, getTypeName)
E1(jobject, PushNotificationFactory, createNotification, jobject)
E1(jobject, PushNotificationPayloadUtils, pushType, jobject)
E1(jobject, PushNotificationPayloadUtils, eventId, jobject)
E1(jobject, PushNotificationPayloadUtils, assetId, jobject)
E1(jobject, PushNotificationPayloadUtils, teamId, jobject)
E1(jobject, PushNotificationPayloadUtils, missionUid, jobject)
E1(jobject, PushNotificationPayloadUtils, affectedRobots, jobject)
E1(jint, PushNotificationPayloadUtils, pausedTimestamp, jobject)
E1(jobject, PushNotificationPayloadUtils, pausedRobots, jobject)
E1(jobject, PushNotificationPayloadUtils, secondaryAssetId, jobject)
E1(jobject, PushNotificationPayloadUtils, sku, jobject)
E1(jint, PushNotificationPayloadUtils, errorCode, jobject)
E1(jint, PushNotificationPayloadUtils, missionId, jobject)
E1(jobject, PushNotificationPayloadUtils, persistentMapId, jobject)
E1(jobject, PushNotificationPayloadUtils, persistentMapVersionId, jobject)
E1(jobject, PushNotificationPayloadUtils, missionPersistentMapId, jobject)
E1(jobject, PushNotificationPayloadUtils, missionPersistentMapVersionId, jobject)
E1(jint, PushNotificationPayloadUtils, stateCode, jobject)
E1(jobject, PushNotificationPayloadUtils, regionsRemaining, jobject)
E1(jobject, PushNotificationPayloadUtils, timeElapsed, jobject)
E1(jobject, PushNotificationPayloadUtils, timeRemaining, jobject)
E1(jobject, PushNotificationPayloadUtils, primaryAssetId, jobject)
E1(jobject, PushNotificationPayloadUtils, actionItems, jobject)
E0(jobject, QrCodeRobotSetupViewModel, getTypeName)
E0(jobject, RebootRobotViewModel, getTypeName)
E0(jobject, RegistryService, getInstance)
E1(jboolean, ReturnHomeCleaningPausedViewModel, isAutoDismissTimerExpired, jint)
E0(jobject, ReturnHomeCleaningPausedViewModel, getTypeName)
E0(jobject, ReturnHomeSetupViewModel, getTypeName)
E0(jobject, RobotNameViewModel, getTypeName)
E0(jobject, RobotStatusViewModel, getTypeName)
E1(jobject, ScheduleDataBuilder, create, jobject)
E0(jobject, SelectAutomationConnectionViewModel, getTypeName)
E0(jobject, SelectAutomationTypeViewModel, getTypeName)
E0(jobject, SelectProductViewModel, getTypeName)
E3(jobject, SessionInformation, create, jobject, jobject, jlong)
E1(jboolean, SkuUtils, isSecondarySku, jobject)
E2(jboolean, SkuUtils, isSkuOfType, jobject, jobject)
E1(jobject, SkuUtils, getDefaultSkuForSkuType, jobject)
E1(jobject, SkuUtils, getAssetTypeLocalizedNameFromSku, jobject)
E1(jobject, SkuUtils, getSkuType, jobject)
E0(jobject, SmartHomePartnerViewModel, getTypeName)
E1(jobject, SoftwareUpdatePriorityUtil, getSoftwarePriority, jint)
E1(jobject, SoftwareVersion, create, jobject)
E0(jobject, SplashViewModel, getTypeName)
E1(jobject, SurveyAction, createFromJson, jobject)
E3(jobject, SurveyAnswerItem, create, jobject, jobject, jobject)
E1(jobject, SurveyData, createFromJson, jobject)
E1(jobject, SurveyQuestion, createFromJson, jobject)
E2(jobject, SurveyResponseItem, create, jobject, jobject)
E1(jobject, TimeoutRequestAttribute, createFromSeconds, jdouble)
E0(jobject, Timezone, getInstance)
E0(jobject, TroubleshootingSupportViewModel, getTypeName)
E1(jobject, TroubleshootingUtils, getConnectionErrorFlowId, jobject)
E0(jobject, TroubleshootingViewModel, getTypeName)
E1(jobject, TypeDiscoveryAttribute, create, jobject)
E0(jobject, VoiceAssistantInterstitialViewModel, getTypeName)
E0(jobject, VoiceAssistantServicesViewModel, getTypeName)
E1(jboolean, WebClientUtils, isNotBonfire, jobject)
E1(jboolean, WebClientUtils, shouldBeHandledByApplication, jobject)
E1(jboolean, WebClientUtils, shouldExpireOldCookies, jlong)
E1(jobject, WebClientUtils, getUrlDisplayType, jobject)
E1(jobject, WebClientUtils, getDefaultTitleIdForUrl, jobject)
E1(jboolean, WebClientUtils, isDomainWhitelisted, jobject)
E1(void, WebClientUtils, addInteractionPointToJourney, jobject)
E0(jobject, WebClientUtils, getLastKnownJourney)
E1(jobject, WebClientUtils, getAssetSpecificInfoFrom, jobject)
E1(jobject, WebClientUtils, getAssetSpecificInfo, jobject)
E0(jobject, WifiSetupViewModel, getTypeName)


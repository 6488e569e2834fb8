/*
 * Names a fixed set of external home, device and voice-assistant services, with Invalid last.
 * Ordinals follow declaration order, so inserting an entry shifts every later ordinal.
 */
package com.ixvetix.core;

public enum AppScanId {
    
    August,
    
    Wyze,
    
    WeMo,
    
    Ecobee,
    
    MyQ,
    
    Life360,
    
    Leviton,
    
    Ring,
    
    Arlo,
    
    Nest,
    
    SimpliSafe,
    
    ADTControl,
    
    ADTPulse,
    
    Vivint,
    
    TmallGenie,
    
    Homey,
    
    Qrio,
    
    YaleAccess,
    
    PhilipsHue,
    
    PhilipsHueBT,
    
    HomeAssistant,
    
    SamsungSmartThings,
    
    LitterRobot,
    
    GoogleAssistant,
    
    GoogleHome,
    
    GoogleQuickSearch,
    
    Alexa,
    
    IFTTT,
    
    Yonomi,
    
    Alibaba,
    
    SiriShortcuts,
    
    Invalid,
}

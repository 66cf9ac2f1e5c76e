// Stands in for the BytePlus RTC engine's message delivery mode.
package com.ss.bytertc.engine.type;

public enum MessageConfig {
    RELIABLE_ORDERED
}

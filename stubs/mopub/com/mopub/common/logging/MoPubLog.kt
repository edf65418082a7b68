// Stand-in for the MoPub SDK's MoPubLog (not served here): only its log levels.
package com.mopub.common.logging

class MoPubLog {
    enum class LogLevel { DEBUG, INFO, NONE }
}

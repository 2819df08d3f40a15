// Stand-in for the Mobgi ads SDK's error kinds, which no registry serves: the one it reports.
package com.mobgi;

public enum MobgiAdsError {
    INVALID_BLOCK_ID
}

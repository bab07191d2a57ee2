/*
 * Holds one process-wide ServicesRegistryImpl, created lazily on first access.
 */
package com.appodeal.ads.services

import com.appodeal.ads.modules.common.internal.service.ServicesRegistry

internal object ServicesRegistryHolder {
    val registry: ServicesRegistry by lazy { ServicesRegistryImpl() }
}

/*
 * Implements ServicesRegistry and adds no members of its own.
 */
package com.appodeal.ads.services

import com.appodeal.ads.modules.common.internal.service.ServicesRegistry

internal class ServicesRegistryImpl : ServicesRegistry

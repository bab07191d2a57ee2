/*
 * Checks that ReflectionClassCreator builds an object from a class name through a no-argument
 * constructor and reports every failure inside the returned Result rather than throwing it. It
 * also checks how two RequestData sections behave under equality.
 */
package com.appodeal.ads.utils.reflection

import com.appodeal.ads.networking.binders.RequestData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ReflectionClassCreatorTest {

    @Test
    fun createsByNameOrFails() {
        val creator = ReflectionClassCreator()
        assertEquals("", creator.createInstance<StringBuilder>("java.lang.StringBuilder").getOrThrow().toString())
        // An unknown class name comes back as a failed Result holding ClassNotFoundException, so
        // exceptionOrNull is non-null here.
        assertTrue(creator.createInstance<Any>("com.example.Missing").exceptionOrNull() is ClassNotFoundException)
        // no no-arg constructor
        assertTrue(creator.createInstance<Any>("java.lang.Integer").isFailure)
    }

    @Test
    fun requestDataSections() {
        // data sections compare by value, the service lists by identity
        assertEquals(RequestData.Connection("wifi", null), RequestData.Connection("wifi", null))
        // Two Services built from equal lists are still unequal, so code that compares these
        // sections must not expect value equality.
        assertNotEquals(RequestData.Services(listOf("adjust")), RequestData.Services(listOf("adjust")))
    }
}

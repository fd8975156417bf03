package com.midario.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stored password and gesture key go through DesCipher under the app's DES key. */
@RunWith(RobolectricTestRunner.class)
public class DesCipherTest {

    @Test
    public void storedPasswordComesBackUnderTheSameKey() throws Exception {
        String stored = DesCipher.encrypt("pass1234", "k3y8char");
        assertNotEquals("pass1234", stored);
        assertEquals("pass1234", DesCipher.decrypt(stored, "k3y8char"));
    }
}

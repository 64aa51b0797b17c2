package tej;

import com.sun.jna.Library;

/**
 * JNA wrapper library
 */
interface KERNEL extends Library {
}

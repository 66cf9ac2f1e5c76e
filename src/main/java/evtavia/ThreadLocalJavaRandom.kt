/*
 * Backs JavaRandom with ThreadLocalRandom, fetching the current thread's instance on every call.
 */
package evtavia

import app.util.random.JavaRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalJavaRandom : JavaRandom() {
  override fun nextInt(from: Int, until: Int): Int {
    // from is inclusive and until exclusive; from >= until throws.
    return ThreadLocalRandom.current().nextInt(from, until)
  }

  override val javaRandom: Random
    get() = ThreadLocalRandom.current()
}

/*
 * Checks by reflection that five transforms over a CipherState of long fields treat each of the 64
 * bit positions on its own. A random full state and 64 one-bit states go through the same chain of
 * transforms. Each field of the full result must then equal the bits rebuilt from the 64 lane
 * results.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import org.junit.Test;

public class BitslicedTransformsTest {

    /** Each bit lane of the words is computed from the same lane alone, in all five transforms. */
    @Test
    public void everyTransformWorksLaneByLane() throws Exception {
        Field[] fields = CipherState.class.getDeclaredFields();
        Random random = new Random(7);
        CipherState full = new CipherState();
        // setLong requires every declared field to be a long.
        for (Field f : fields) f.setLong(full, random.nextLong());
        CipherState[] lanes = new CipherState[64];
        for (int lane = 0; lane < 64; lane++) {
            lanes[lane] = new CipherState();
            // Each lane state keeps only that lane's bit, in bit 0. For example, lane 3 of 0b1010
            // gives 1.
            for (Field f : fields) f.setLong(lanes[lane], (f.getLong(full) >>> lane) & 1L);
        }
        CipherState before = new CipherState();
        for (Field f : fields) f.setLong(before, f.getLong(full));

        run(full);
        for (CipherState state : lanes) run(state);

        int changed = 0;
        for (Field f : fields) {
            long rebuilt = 0;
            for (int lane = 0; lane < 64; lane++) rebuilt |= (f.getLong(lanes[lane]) & 1L) << lane;
            assertEquals(f.getName(), f.getLong(full), rebuilt);
            if (f.getLong(full) != f.getLong(before)) changed++;
        }
        // Stops a pass in which the transforms change nothing: more than 600 fields must differ
        // from the copy taken before.
        assertEquals(true, changed > 600);
    }

    private static void run(CipherState state) {
        List<BlockTransform> transforms = Arrays.asList(new BitsliceRound(state), new BitslicedRound(state),
                new BitslicedRound2(state), new BitslicedRoundFunction(state), new BitslicedTransform(state));
        // The arguments are null, so each transform works only on the state given to its
        // constructor, and they run in list order.
        for (BlockTransform t : transforms) t.transform(null, null);
    }
}

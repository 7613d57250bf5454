/*
 * Contract for handing a Bundle of data to a reporter.
 */
package reporting;

import android.os.Bundle;

public interface DataReporter {
    void reportData(Bundle bundle);
}

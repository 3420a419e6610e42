// Placeholder so the first commit compiles; replaced by the real class in issue "Single log, preferences window, model picker, analyser, release notes".
package nl.bravania.analyze;

import org.jfree.chart.axis.TickUnit;
import org.jfree.chart.axis.TickUnitSource;

public class StandardTickUnitSourceAddapted implements TickUnitSource {

	public StandardTickUnitSourceAddapted() {
		throw new UnsupportedOperationException("placeholder");
	}

	@Override
	public TickUnit getLargerTickUnit(TickUnit unit) {
		throw new UnsupportedOperationException("placeholder");
	}

	@Override
	public TickUnit getCeilingTickUnit(TickUnit unit) {
		throw new UnsupportedOperationException("placeholder");
	}

	@Override
	public TickUnit getCeilingTickUnit(double size) {
		throw new UnsupportedOperationException("placeholder");
	}
}

/*
 * Picks power-of-ten tick sizes for a jfreechart axis and gives each one a DecimalFormat with just
 * enough decimals for that size. Both the larger and the ceiling lookups turn a size into an
 * exponent and pass it to unitOfPower, which builds the unit.
 */
package nl.bravania.analyze;

import java.io.Serializable;
import java.text.DecimalFormat;

import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.axis.TickUnit;
import org.jfree.chart.axis.TickUnitSource;

/**
 * Tick units of a power of ten, as jfreechart's StandardTickUnitSource gives them, but labelled
 * as plain decimals (21.5, not 2.2E1).
 */
public class StandardTickUnitSourceAddapted implements TickUnitSource, Serializable {

	private static final long serialVersionUID = 1L;

	@Override
	public TickUnit getLargerTickUnit(TickUnit unit) {
		double exponent = Math.log10(unit.getSize());
		double higher = Math.ceil(exponent);
		// If the size is already a power of ten, such as 100 (exponent 2), ceil gives 2 again, so
		// 3 is used and the next unit is 1000. For 150, exponent 2.18 rounds up to 3.
		return unitOfPower(higher > exponent ? higher : higher + 1);
	}

	@Override
	public TickUnit getCeilingTickUnit(TickUnit unit) {
		return getCeilingTickUnit(unit.getSize());
	}

	@Override
	public TickUnit getCeilingTickUnit(double size) {
		if (Double.isInfinite(size)) {
			throw new IllegalArgumentException("Must be finite.");
		}
		// For a size of 0.03, log10 is about -1.52 and ceil gives -1, so the unit is 0.1.
		return unitOfPower(Math.ceil(Math.log10(size)));
	}

	private static TickUnit unitOfPower(double exponent) {
		// A negative exponent needs that many decimals: -2 gives the pattern 0.00 for 0.01. An
		// exponent of zero or more gives the pattern 0.
		int decimals = (int) Math.max(0, -exponent);
		StringBuilder pattern = new StringBuilder("0");
		if (decimals > 0) {
			pattern.append('.');
			for (int i = 0; i < decimals; i++) {
				pattern.append('0');
			}
		}
		return new NumberTickUnit(Math.pow(10, exponent), new DecimalFormat(pattern.toString()));
	}
}

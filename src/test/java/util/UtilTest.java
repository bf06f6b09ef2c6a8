/*
 * Checks Util string helpers: bounds written as text parse back equal, even with long fractions,
 * and names are capitalised, decapitalised and stripped for use in code.
 */
package util;

import static org.junit.Assert.assertEquals;

import java.awt.geom.Rectangle2D;

import org.junit.Test;
import org.piccolo2d.util.PBounds;

public class UtilTest {

	@Test
	public void boundsTextReadsBackTheSameBounds() {
		Rectangle2D bounds = new PBounds(-12.5, 40.25, 200, 98.0000001);
		assertEquals(bounds, Util.parseBounds(Util.boundsToStr(bounds)));
	}

	@Test
	public void namesAreCapitalisedAndStrippedForCode() {
		assertEquals("Seller", Util.capitalize("seller"));
		assertEquals("seller", Util.decapitalize("Seller"));
		// The space, hyphen and exclamation mark are all dropped, leaving only letters and digits.
		assertEquals("Dock2Crane", Util.az09_SpaceOnly(Util.withoutSpace("Dock 2-Crane!")));
		assertEquals("begin", Util.az09_SpaceOnly(" \"begin"));
	}
}

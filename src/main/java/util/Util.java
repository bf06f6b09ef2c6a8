/*
 * Static helpers for text, collections and geometry. The collection helpers return new ArrayLists
 * and leave their input untouched. The geometry helpers give a component a fresh PBounds that
 * keeps either its size or its origin, and turn bounds into the project's text form and back.
 */
package util;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import model.protocol.SimComponentProtocol;

import org.piccolo2d.nodes.PPath;
import org.piccolo2d.util.PBounds;

/**
 * Static helpers for text, collections and geometry.
 */
public class Util {

	public static final double epsilon = 1e-6;

	// Text

	public static String capitalize(String text) {
		// An empty string is returned as is, because charAt(0) would throw; only the first
		// character changes, so "abc" gives "Abc".
		return text.isEmpty() ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1);
	}

	public static String decapitalize(String text) {
		return text.isEmpty() ? text : Character.toLowerCase(text.charAt(0)) + text.substring(1);
	}

	public static String withoutSpace(String text) {
		// \s matches tabs and line breaks as well as spaces, so "a b\tc" gives "abc".
		return text.replaceAll("\\s", "");
	}

	/**
	 * ASCII only: accented letters and other scripts fail.
	 */
	public static boolean is_az09(char c) {
		return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9');
	}

	/**
	 * Keeps only letters a-z, A-Z, digits and the spaces between them.
	 */
	public static String az09_SpaceOnly(String text) {
		StringBuilder result = new StringBuilder();
		for (char c : text.toCharArray()) {
			if (is_az09(c) || c == ' ') {
				result.append(c);
			}
		}
		// Runs of inner spaces stay, and only the ends are trimmed: " a-b c " keeps " ab c " and
		// returns "ab c".
		return result.toString().trim();
	}

	// Collections

	public static <T> List<T> filter(Collection<? extends T> collection, Predicate<? super T> predicate) {
		List<T> result = new ArrayList<>();
		for (T item : collection) {
			if (predicate.test(item)) {
				result.add(item);
			}
		}
		return result;
	}

	public static <T, R> List<R> map(Collection<? extends T> collection, Function<? super T, ? extends R> function) {
		List<R> result = new ArrayList<>();
		for (T item : collection) {
			result.add(function.apply(item));
		}
		return result;
	}

	/**
	 * The first item that passes, or null, as the type the caller expects (an item of a subtype
	 * that the predicate checked).
	 */
	@SuppressWarnings("unchecked")
	public static <T, R extends T> R findFirst(Collection<? extends T> collection, Predicate<? super T> predicate) {
		for (T item : collection) {
			if (predicate.test(item)) {
				// The cast is unchecked, so an item that is not an R fails with ClassCastException
				// at the caller's assignment, not here.
				return (R) item;
			}
		}
		return null;
	}

	public static <T> void visit(Collection<? extends T> collection, Consumer<? super T> visitor) {
		for (T item : collection) {
			visitor.accept(item);
		}
	}

	@SafeVarargs
	public static <T> List<T> join(Collection<? extends T>... collections) {
		List<T> result = new ArrayList<>();
		for (Collection<? extends T> collection : collections) {
			// Duplicates are kept, and items come in argument order.
			result.addAll(collection);
		}
		return result;
	}

	/**
	 * Items of the first collection that the second holds too, in the first one's order.
	 */
	public static <T> List<T> intersection(Collection<? extends T> first, Collection<? extends T> second) {
		// contains runs once for each item of first, and duplicates in first are kept.
		return filter(first, second::contains);
	}

	/**
	 * Index of the first equal item, or -1.
	 */
	public static <T> int indexOf(T[] array, T item) {
		// Arrays.asList wraps the array without copying it; Objects.equals lets a null item match
		// a null entry.
		return indexOf(Arrays.asList(array), item);
	}

	public static <T> int indexOf(Collection<? extends T> collection, T item) {
		int index = 0;
		for (T candidate : collection) {
			if (Objects.equals(candidate, item)) {
				return index;
			}
			index++;
		}
		return -1;
	}

	// Geometry

	public static void setBoundsCenter(SimComponentProtocol model, Point2D center) {
		Rectangle2D bounds = model.bounds();
		// Center (100, 50) with width 60 and height 40 gives origin (70, 30).
		setBoundsOrigin(model, center.getX() - bounds.getWidth() / 2.0, center.getY() - bounds.getHeight() / 2.0);
	}

	public static void setBoundsOrigin(SimComponentProtocol model, double x, double y) {
		Rectangle2D bounds = model.bounds();
		model.setBounds(new PBounds(x, y, bounds.getWidth(), bounds.getHeight()));
	}

	public static void setBoundsSize(SimComponentProtocol model, int width, int height) {
		Rectangle2D bounds = model.bounds();
		// The origin stays, so a new size moves the center.
		model.setBounds(new PBounds(bounds.getX(), bounds.getY(), width, height));
	}

	/**
	 * The text form of bounds in the project XML: "x;y;width;height".
	 */
	public static String boundsToStr(Rectangle2D bounds) {
		return bounds.getX() + ";" + bounds.getY() + ";" + bounds.getWidth() + ";" + bounds.getHeight();
	}

	public static Rectangle2D parseBounds(String text) {
		// Reads the text of boundsToStr, such as "10.0;20.0;60.0;60.0"; fewer than four parts
		// throws ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
		String[] values = text.split(";");
		return new PBounds(Double.parseDouble(values[0]), Double.parseDouble(values[1]),
				Double.parseDouble(values[2]), Double.parseDouble(values[3]));
	}

	public static PPath makePolyline(float[] xs, float[] ys) {
		return PPath.createPolyline(xs, ys);
	}

	public static PPath makePolygon(float[] xs, float[] ys) {
		PPath polygon = PPath.createPolyline(xs, ys);
		// closePath adds a segment from the last point back to the first.
		polygon.closePath();
		return polygon;
	}
}

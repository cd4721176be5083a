/*
 * Checks that RenberaFixedRecordParser cuts each line of a file into fields by an array of widths,
 * where a width of zero takes the rest of the line. It collects one string array per line in
 * fieldvalueslist, in file order. Each test writes a file to a temporary folder, calls parse, then
 * reads the records.
 */
package com.renbera.framework.parser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class FixedRecordParserTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	// an order file: five characters of order number, eight of code, one header flag, the title
	private static class OrderFileParser extends RenberaFixedRecordParser {
		OrderFileParser(String filename) {
			// Widths 5, 8, 1 and 0 give each line characters 0-4, 5-12, 13, then 14 onward.
			super(filename, new int[] { 5, 8, 1, 0 });
		}

		List<String[]> records() {
			return fieldvalueslist;
		}
	}

	@Test
	public void eachLineIsCutIntoItsFieldsAndSizeZeroTakesTheRest() throws Exception {
		File file = folder.newFile("order.txt");
		Files.write(file.toPath(), ("00001A00     0Cholera\n"
				+ "00003A000    1Cholera due to Vibrio cholerae 01, biovar cholerae\n").getBytes(StandardCharsets.UTF_8));
		OrderFileParser parser = new OrderFileParser(file.getPath());
		parser.parse();
		assertEquals(2, parser.records().size());
		// The code keeps its padding spaces, so fields are not trimmed.
		assertArrayEquals(new String[] { "00001", "A00     ", "0", "Cholera" }, parser.records().get(0));
		assertArrayEquals(new String[] { "00003", "A000    ", "1", "Cholera due to Vibrio cholerae 01, biovar cholerae" },
				parser.records().get(1));
	}

	@Test
	public void aShortLineGivesItsFieldsWhatItHoldsAndTheParseGoesOn() throws Exception {
		File file = folder.newFile("short.txt");
		Files.write(file.toPath(), "00001A00\n00002A01.0   1Typhoid fever\n".getBytes(StandardCharsets.UTF_8));
		OrderFileParser parser = new OrderFileParser(file.getPath());
		parser.parse();
		// '00001A00' has eight characters: five go to the order number, the remaining three to the
		// code, and the flag and title get empty strings rather than an error.
		assertArrayEquals(new String[] { "00001", "A00", "", "" }, parser.records().get(0));
		assertArrayEquals(new String[] { "00002", "A01.0   ", "1", "Typhoid fever" }, parser.records().get(1));
	}
}

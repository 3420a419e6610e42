// Placeholder so the first commit compiles; replaced by the real class in issue "Test reports: report XML, PDF, publishing to the report server".
package productiontestsuite;

import testsuitcommon.TestSuite_dataparser;

public class ProductionTestSuite_reportPdfCreator {

	public ProductionTestSuite_reportPdfCreator(TestSuite_dataparser data) {
		throw new UnsupportedOperationException("placeholder");
	}

	public String createPDF(String baseName, String dirPath) {
		throw new UnsupportedOperationException("placeholder");
	}
}

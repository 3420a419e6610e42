// Placeholder so the first commit compiles; replaced by the real class in issue "Test reports: report XML, PDF, publishing to the report server".
package testsuitcommon;

public class TestSuite_dataparser {

	public TestSuite_dataparser(String xml) {
		throw new UnsupportedOperationException("placeholder");
	}
}

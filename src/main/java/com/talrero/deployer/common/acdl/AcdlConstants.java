/*
 * Defines shared string constants and two enums that turn ACDL asset kinds into typed identifiers.
 * SAGApplicationNs pairs each application short name with a full namespace built from one of two
 * prefixes. SAGAssetType pairs each asset kind with one SAGApplicationNs and a sub type name. A
 * type ID is built by chaining three parts: the namespace abbreviation plus a colon, then the sub
 * type plus a dot, then the asset name. Every enum field is set only in its constructor, so the
 * values stay fixed after class loading.
 */
package com.talrero.deployer.common.acdl;

/**
 * Fields declared in an interface are implicitly public, static and final, so implementing classes
 * and static imports can use these names unqualified.
 */
public interface AcdlConstants {

	// ACDL file extension and xml namespace
	public static final String ACDL_EXT = ".acdl";
	/**
	 * Unlike the prefix constants below, this is a complete namespace and is used as it stands,
	 * not combined with any display name.
	 */
	public static final String ACDL_NAMESPACE = "http://namespaces.softwareag.com/acdl/1.0";

	// webMethods namespace name prefix
	public static final String NAMESPACE_PREFIX = "http://namespaces.softwareag.com/webMethods/";
	
	// webMethods namespace name prefix
	public static final String WEBMETHODS_NAMESPACE_PREFIX = "http://namespaces.softwareag.com/webMethods/";
	
	// IOT namespace name prefix
	public static final String IOT_NAMESPACE_PREFIX = "http://namespaces.softwareag.com/IoTAnalytics/";
	
	// timestamp format
	public static final String TIMESTAMP_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
	
	// properties for build information
	public static final String BUILDINFO_VERSION = "build.version";
	/**
	 * The BUILDINFO values are property keys to look the version and timestamp up by, not the
	 * values themselves.
	 */
	public static final String BUILDINFO_TIMESTAMP = "build.timestamp";

	// webMethods install directory variable 
	public static final String INSTALL_DIR_PROP = "sag.install.dir";
	
	// build output and source directory variables
	public static final String BUILD_OUTPUT_DIR_PROP = "build.output.dir";
	/**
	 * Like INSTALL_DIR_PROP, these hold variable names rather than paths; the project key differs
	 * from the source key only by its extra segment.
	 */
	public static final String BUILD_SRC_DIR_PROP = "build.source.dir";
	public static final String BUILD_SRC_PROJECT_DIR_PROP = "build.source.project.dir";

	// definition of SAG application namespace names
	public enum SAGApplicationNs {
		/**
		 * The second argument is only a prefix: the constructor appends the display name, so
		 * OPTIMIZE's full namespace is NAMESPACE_PREFIX followed by Optimize.
		 */
		OPTIMIZE("Optimize", NAMESPACE_PREFIX),
		BPM("BPM", NAMESPACE_PREFIX),
		Broker("Broker", NAMESPACE_PREFIX),
		IS("IS", NAMESPACE_PREFIX),
		MWS("MWS", NAMESPACE_PREFIX),
		/**
		 * The display name drives both the namespace suffix and the abbreviation, not the constant
		 * name, so TASKENGINE yields TaskEngine: and a namespace ending in TaskEngine.
		 */
		TASKENGINE("TaskEngine", NAMESPACE_PREFIX),
		TN("TN", NAMESPACE_PREFIX),
		RULES("RULES", NAMESPACE_PREFIX),
		RULESMWS("RULESMWS", NAMESPACE_PREFIX),
		EDA("EDA", NAMESPACE_PREFIX),
		APIPORTAL("APIPORTAL", NAMESPACE_PREFIX),	
		UniversalMessaging("UniversalMessaging", NAMESPACE_PREFIX),
		AppPlatform("AppPlatform", NAMESPACE_PREFIX),
		AgileApps("AgileApps", NAMESPACE_PREFIX),
		MFT("MFT", NAMESPACE_PREFIX),
		APIGateway("APIGateway", NAMESPACE_PREFIX),
		/**
		 * DES is the one constant built on IOT_NAMESPACE_PREFIX, so its full namespace differs in
		 * stem from all the others while its abbreviation DES: follows the same pattern.
		 */
		DES("DES", IOT_NAMESPACE_PREFIX),
		CC("CC", NAMESPACE_PREFIX);

		/**
		 * Serves as the namespace suffix, the abbreviation stem and the toString result.
		 */
		private String displayName;
		/**
		 * Stored already joined, so getFullNs never has to rebuild it.
		 */
		private String fullNamespace;

		SAGApplicationNs(String displayName, String fullNamespace) {
			this.displayName = displayName;
			// The join happens once per constant at class load; the prefix passed in is not kept
			// separately.
			this.fullNamespace = fullNamespace + displayName;
		}
		public String getDisplayName() {
			return this.displayName;
		}

		// Namespace abbreviation with colon, used as prefix on built-in asset types
		public String getNsAbbrColon() {
			// For IS this gives IS:, the start of every IS asset type ID built by
			// SAGAssetType.getPrefix.
			return getDisplayName() + ":";
		}

		public String getFullNs() {
			return this.fullNamespace;
		}
		/**
		 * Printing a constant shows its display name, so OPTIMIZE prints as Optimize; Enum.valueOf
		 * still expects the constant name, so it cannot parse this output back whenever the two
		 * differ in case or spelling.
		 */
		@Override
		public String toString() {
			return this.getDisplayName();
		}
	}

	// Define types for elements in ACDL file
	public enum SAGAssetType {
		/**
		 * The first argument ties the asset kind to its application namespace; the second is the
		 * sub type placed between the colon and the asset name.
		 */
		IS_TASK(SAGApplicationNs.IS, "Task"),
		/**
		 * IS_PORT and IS_NSASSET have an empty sub type, so their IDs are just IS: followed by the
		 * asset name, with no dot.
		 */
		IS_PORT(SAGApplicationNs.IS, ""),  
		/**
		 * Sub type names repeat across namespaces, for example User under IS, MWS and APIGateway,
		 * so only the namespace abbreviation tells those IDs apart; comparing getImplType results
		 * alone cannot.
		 */
		IS_USER(SAGApplicationNs.IS, "User"),  
		IS_GROUP(SAGApplicationNs.IS, "Group"),  
		IS_ACL(SAGApplicationNs.IS, "Acl"),
		IS_PROPERTY(SAGApplicationNs.IS, "ISProperty"),
        IS_NSASSET(SAGApplicationNs.IS, ""),

		MWS_PORTLET(SAGApplicationNs.MWS, "Portlet"),
		MWS_CAFAPP(SAGApplicationNs.MWS, "CAFApp"),
		MWS_COMPONENT(SAGApplicationNs.MWS, "Component"),  
		MWS_ROLE(SAGApplicationNs.MWS, "Role"),  
		MWS_SKIN(SAGApplicationNs.MWS, "Skin"),
		MWS_USER(SAGApplicationNs.MWS, "User"),
		MWS_REALM(SAGApplicationNs.MWS, "Realm"),
		MWS_RENDERER(SAGApplicationNs.MWS, "Renderer"),  
		/**
		 * Sub types may themselves contain dots: MWS_RULE_SHELL gives the prefix MWS:Rule.shell.,
		 * so splitting an ID at its first dot does not recover the asset name.
		 */
		MWS_RULE_SHELL(SAGApplicationNs.MWS, "Rule.shell"),  
		MWS_RULE_SKIN(SAGApplicationNs.MWS, "Rule.skin"),  
		MWS_RULE_STARTPAGE(SAGApplicationNs.MWS, "Rule.startpage"),  
		MWS_RULE_RENDER(SAGApplicationNs.MWS, "Rule.render"),  
		MWS_RULE_LOGIN(SAGApplicationNs.MWS, "Rule.login"),  
		MWS_RULE_LOCALE(SAGApplicationNs.MWS, "Rule.locale"),  
		MWS_RULE_TASK(SAGApplicationNs.MWS, "Rule.task"),  
		MWS_TASK(SAGApplicationNs.MWS, "Task"),  
		MWS_TASK_DEF(SAGApplicationNs.MWS, "TaskDefinition"),  
		MWS_GROUP(SAGApplicationNs.MWS, "Group"),  
		MWS_DIRECTORY(SAGApplicationNs.MWS, "Directory"),  
		MWS_DATASOURCE(SAGApplicationNs.MWS, "Datasource"),  
		MWS_SHELL(SAGApplicationNs.MWS, "Shell"),  
		MWS_CALENDAR(SAGApplicationNs.MWS, "Calendar"),  
		MWS_FOLDER(SAGApplicationNs.MWS, "Folder"),  
		MWS_SEARCH(SAGApplicationNs.MWS, "Search"),  
		MWS_ACCESSPRIVILEGE(SAGApplicationNs.MWS, "AccessPrivilege"),  
		MWS_FUNCPRIVILEGE(SAGApplicationNs.MWS, "FuncPrivilege"),  
		MWS_RUNTIMECONFIG(SAGApplicationNs.MWS, "RuntimeConfig"),  
		MWS_CERTIFICATE(SAGApplicationNs.MWS, "Certificate"),  

		OPTIMIZE_PROCESSCONFIG(SAGApplicationNs.OPTIMIZE, "OptimizeProcessConfig"),  
		OPTIMIZE_EVENTMAP(SAGApplicationNs.OPTIMIZE, "OptimizeEventMap"),  
		OPTIMIZE_RULE(SAGApplicationNs.OPTIMIZE, "OptimizeRule"),  
		OPTIMIZE_DATAFILTER(SAGApplicationNs.OPTIMIZE, "OptimizeDataFilter"),  
		OPTIMIZE_DIMENSION(SAGApplicationNs.OPTIMIZE, "OptimizeDimension"),  
		OPTIMIZE_HIERARCHY(SAGApplicationNs.OPTIMIZE, "OptimizeHierarchy"),  
		OPTIMIZE_CUSTOMTREE(SAGApplicationNs.OPTIMIZE, "OptimizeCustomTree"),  
		OPTIMIZE_ILINK(SAGApplicationNs.OPTIMIZE, "OptimizeILink"),  
		OPTIMIZE_KPI(SAGApplicationNs.OPTIMIZE, "OptimizeKPI"),  

		BPM_PROCESS(SAGApplicationNs.BPM, "Process"),
		
		RULES_PROJECT(SAGApplicationNs.RULES, "RuleProject"),
		RULES_RULESET(SAGApplicationNs.RULES, "RuleSet"),
		RULES_DATAMODEL(SAGApplicationNs.RULES, "RuleDataModel"),
		RULES_DECISIONENTITY(SAGApplicationNs.RULES, "RuleDecisionEntity"),
		RULES_DECISIONTABLE(SAGApplicationNs.RULES, "RuleDecisionTable"),
        RULES_ACTION(SAGApplicationNs.RULES, "RuleAction"),

		EDA_XSD(SAGApplicationNs.EDA, "XSD"),
		NERV_Component(SAGApplicationNs.EDA, "NERVComponent"),
		NERV_Emit_Route(SAGApplicationNs.EDA, "NERVEmitRoute"),
		NERV_Consume_Route(SAGApplicationNs.EDA, "NERVConsumeRoute"),
		NERV_Java_Archive(SAGApplicationNs.EDA, "JavaArchive"),
		NERV_Route(SAGApplicationNs.EDA, "NERVRoute"),

		APIPORTAL_REST_API(SAGApplicationNs.APIPORTAL, "RestAPI"),
		APIPORTAL_REST_RESOURCE(SAGApplicationNs.APIPORTAL, "Resource"),
		APIPORTAL_REST_METHOD(SAGApplicationNs.APIPORTAL, "RestMethod"),
		APIPORTAL_STATUS_CODE(SAGApplicationNs.APIPORTAL, "StatusCode"),  
		APIPORTAL_REQUEST_REPSONSE(SAGApplicationNs.APIPORTAL, "RequestResponse"),
		APIPORTAL_RESPONSE(SAGApplicationNs.APIPORTAL, "Response"),
		APIPORTAL_REST_PARAMETER(SAGApplicationNs.APIPORTAL, "Parameter"),  
		APIPORTAL_SOAP_API(SAGApplicationNs.APIPORTAL, "SoapAPI"),  
		APIPORTAL_SOAP_METHOD(SAGApplicationNs.APIPORTAL, "SoapMethod"),
		APIPORTAL_SOAP_MESSAGE(SAGApplicationNs.APIPORTAL, "SoapMessage"),
		APIPORTAL_ENDPOINT(SAGApplicationNs.APIPORTAL, "EndPoint"),
		APIPORTAL_FILE(SAGApplicationNs.APIPORTAL, "File"),
		APIPORTAL_PROPERTY(SAGApplicationNs.APIPORTAL, "Property"),
		APIPORTAL_USER_EXTENSION(SAGApplicationNs.APIPORTAL, "UserExenstion"),	
		APIPORTAL_POLICY(SAGApplicationNs.APIPORTAL, "Policy"),
		APIPORTAL_CATEGORY(SAGApplicationNs.APIPORTAL, "Category"),
		APIPORTAL_SCOPE(SAGApplicationNs.APIPORTAL, "Scope"),
		APIPORTAL_REST_LINK(SAGApplicationNs.APIPORTAL, "Link"),
		APIPORTAL_REST_CONTENT(SAGApplicationNs.APIPORTAL, "JSONType"),
		APIPORTAL_REST_REQUESTBODY(SAGApplicationNs.APIPORTAL, "RequestBody"),
		APIPORTAL_REST_CALLBACK(SAGApplicationNs.APIPORTAL, "Callback"),
		APIPORTAL_REST_COMPONENT(SAGApplicationNs.APIPORTAL, "Component"),
		APIPORTAL_ODATA_API(SAGApplicationNs.APIPORTAL, "ODataAPI"),
		APIPORTAL_ODATA_EDMOPERATION(SAGApplicationNs.APIPORTAL, "EdmOperation"),
		APIPORTAL_ODATA_EDMSTRUCTURALTYPE(SAGApplicationNs.APIPORTAL, "EdmStructuralType"),
		APIPORTAL_ODATA_EDMPROPERTY(SAGApplicationNs.APIPORTAL, "EdmProperty"),

		AppPlatform_WepApp(SAGApplicationNs.AppPlatform, "WebApp"),
		AppPlatform_JndiResource(SAGApplicationNs.AppPlatform, "JndiResource"),  
		AppPlatform_Bundle(SAGApplicationNs.AppPlatform, "Bundle"),
		AppPlatform_Service(SAGApplicationNs.AppPlatform, "Service"),
		AppPlatform_Config(SAGApplicationNs.AppPlatform, "Config"),  

		AgileApps_APPLICATION(SAGApplicationNs.AgileApps, "Application"),  
		AgileApps_OBJECT(SAGApplicationNs.AgileApps, "Object"),
		AgileApps_REPORT(SAGApplicationNs.AgileApps, "Report"),
		/**
		 * Sub types may contain spaces, and these carry straight into IDs, giving
		 * AgileApps:Widgets Page. followed by the asset name.
		 */
		AgileApps_WIDGETS_PAGE(SAGApplicationNs.AgileApps, "Widgets Page"),  
		AgileApps_DOCUMENT(SAGApplicationNs.AgileApps, "Document"),  
		AgileApps_LETTER_HEAD(SAGApplicationNs.AgileApps, "Letter Head"),
		AgileApps_EMAIL_TEMPLATES(SAGApplicationNs.AgileApps, "Email Templates"),  
		AgileApps_FUNCTION(SAGApplicationNs.AgileApps, "Function"),  
		AgileApps_COMPONENT(SAGApplicationNs.AgileApps, "Component"),  
		AgileApps_PAGE(SAGApplicationNs.AgileApps, "Page"),  
		AgileApps_CLASS(SAGApplicationNs.AgileApps, "Class"),  
		AgileApps_RESOURCE(SAGApplicationNs.AgileApps, "Resource"),
		AgileApps_WEB_TAB(SAGApplicationNs.AgileApps, "Web Tab"),
		AgileApps_DATABASE_VIEW(SAGApplicationNs.AgileApps, "Database View"),  
		AgileApps_SIDEBAR(SAGApplicationNs.AgileApps, "Sidebar"),  
		AgileApps_ROLES(SAGApplicationNs.AgileApps, "Roles"),  
		AgileApps_TEAMS(SAGApplicationNs.AgileApps, "Teams"),  
		AgileApps_TEAM_DATA_SHARING(SAGApplicationNs.AgileApps, "Team Data Sharing"),  
		AgileApps_MAPPING_PROFILE(SAGApplicationNs.AgileApps, "Mapping Profile"),  
		AgileApps_TRANSLATION_WORKBENCH(SAGApplicationNs.AgileApps, "Translation Workbench"),  
		AgileApps_SITE(SAGApplicationNs.AgileApps, "Site"),  
		AgileApps_PACKAGE(SAGApplicationNs.AgileApps, "Package"),  
		AgileApps_CUSTOM(SAGApplicationNs.AgileApps, "Custom"),
		AgileApps_PACKAGE_DATA_ITEM(SAGApplicationNs.AgileApps, "Package Data Item"),
		AgileApps_BUSINESS_HOURS_CALENDAR(SAGApplicationNs.AgileApps, "Business Hours Calendar"),
		AgileApps_WEB_AND_REST_SERVICES(SAGApplicationNs.AgileApps, "Web and REST Services"),
				
		APIGateway_API(SAGApplicationNs.APIGateway, "API"),
		APIGateway_Policy(SAGApplicationNs.APIGateway, "Policy"),
		APIGateway_PolicyAction(SAGApplicationNs.APIGateway, "PolicyAction"),
		APIGateway_Alias(SAGApplicationNs.APIGateway, "Alias"),
		APIGateway_Application(SAGApplicationNs.APIGateway, "Application"),
		APIGateway_Plan(SAGApplicationNs.APIGateway, "Plan"),
		APIGateway_Package(SAGApplicationNs.APIGateway, "Package"),
		APIGateway_Subscription(SAGApplicationNs.APIGateway, "Subscription"),
		APIGateway_AdministratorSetting(SAGApplicationNs.APIGateway, "AdministratorSetting"),
		APIGateway_Assertion(SAGApplicationNs.APIGateway, "Assertion"),
		APIGateway_PortalGateway(SAGApplicationNs.APIGateway, "PortalGateway"),
		APIGateway_ScopeData(SAGApplicationNs.APIGateway, "ScopeData"),
		APIGateway_PassmanData(SAGApplicationNs.APIGateway, "PassmanData"),
		APIGateway_Strategy(SAGApplicationNs.APIGateway, "Strategy"),
		APIGateway_GatewayScope(SAGApplicationNs.APIGateway, "GatewayScope"),
		APIGateway_ApprovalConfiguration(SAGApplicationNs.APIGateway, "ApprovalConfiguration"),
		APIGateway_OutboundProxy(SAGApplicationNs.APIGateway, "OutboundProxy"),
		APIGateway_UrlAlias(SAGApplicationNs.APIGateway, "UrlAlias"),
		APIGateway_Keystore(SAGApplicationNs.APIGateway, "Keystore"),
		APIGateway_Truststore(SAGApplicationNs.APIGateway, "Truststore"),
		APIGateway_Kerberos_Settings(SAGApplicationNs.APIGateway, "KerberosSettings"),
		APIGateway_JNDI_Provider_Alias(SAGApplicationNs.APIGateway, "JndiProviderAlias"),
		APIGateway_JMS_Connection_Alias(SAGApplicationNs.APIGateway, "JmsConnectionAlias"),
		APIGateway_JMS_Trigger(SAGApplicationNs.APIGateway, "JmsTrigger"),
		APIGateway_Web_Service_Endpoint_Alias(SAGApplicationNs.APIGateway, "WebServiceEndpointAlias"),
		APIGateway_GatewayUser(SAGApplicationNs.APIGateway, "User"),
		APIGateway_GatewayGroup(SAGApplicationNs.APIGateway, "Group"),
		APIGateway_AccessProfiles(SAGApplicationNs.APIGateway, "AccessProfile"),
		APIGateway_RegisteredApplication(SAGApplicationNs.APIGateway, "RegisteredApplication"),
		APIGateway_AccessControlList(SAGApplicationNs.APIGateway, "AccessControlList"),
		APIGateway_Rule(SAGApplicationNs.APIGateway, "Rule"),
		APIGateway_ProxyBypass(SAGApplicationNs.APIGateway, "ProxyBypass"),
		
		/**
		 * These three attach to DES, so their namespace comes from IOT_NAMESPACE_PREFIX even
		 * though their IDs start with DES: like any other.
		 */
		DES_ANNOTATION(SAGApplicationNs.DES, "DesAnnotation"),
		DES_EVENT_TYPE(SAGApplicationNs.DES, "DesEventType"),
		DES_EVENT_TYPE_INFO(SAGApplicationNs.DES, "DesEventTypeInfo");

		// a reference to defined SAG namespaces
		private SAGApplicationNs applicationNs;

		// sub type name of this element
		private String acdlType;

		// Constructor
		SAGAssetType(SAGApplicationNs ns, String type) {
			applicationNs = ns;
			acdlType = type;
		}

		// Return the sub type of asset
		public String getType() {
			// A non-empty sub type gets a trailing dot to separate it from the asset name; an
			// empty one returns empty, so no stray dot follows the colon.
			if (acdlType.length() > 0) {
				return acdlType + ".";
			} else {
				return "";
			}
		}

		// Return type prefix in the full ACDL type ID
		public String getPrefix() {
			// For OPTIMIZE_KPI this is Optimize: plus OptimizeKPI. giving Optimize:OptimizeKPI.,
			// and for IS_PORT just IS:.
			return this.applicationNs.getNsAbbrColon() + this.getType();
		}

		// Generate full ACDL type ID for asset name
		public String generateTypeID(String assetName) {
			// No check is made on assetName: Java string concatenation turns null into the text
			// null, and an empty name returns the bare prefix. For example, BPM_PROCESS with name
			// P yields BPM:Process.P.
			return this.getPrefix() + assetName;
		}

		/**
		 * Unlike getType, this returns the sub type without the trailing dot; for IS_PORT and
		 * IS_NSASSET both methods return empty.
		 */
		public String getImplType() {
			if (acdlType.length() > 0) {
				return acdlType;
			} else {
				return "";
			}
		}
		
		/**
		 * Gives callers the owning namespace, from which getFullNs and getNsAbbrColon are
		 * reachable.
		 */
		public  SAGApplicationNs getApplicationNs() {
			return this.applicationNs;
		}
	}
}

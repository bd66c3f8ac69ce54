// Runs in phase initialize (pom.xml, gmavenplus). Four steps:
// 1. links the source folders of build/sources.txt (under src/main/java or stubs) into target/src (each folder's own
//    files, not its subfolders), and the test folders of those packages (or of packages with no sources) into
//    target/test-src;
// 2. resolves the graph of the AAR dependencies of the pom, one version a library (the highest, one for a whole
//    aligned group), unpacks each AAR into target/aars and puts its jars on the class path;
// 3. runs Debian's aapt: R for the app, one R subclass per library and project R package, and target/resources.ap_
//    with the test config that shows the app's manifest and resources to Robolectric;
// 4. compiles the native stand-ins of stubs/native into target/native.
import java.nio.file.Files
import java.util.zip.ZipFile
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.artifact.versioning.ComparableVersion
import org.eclipse.aether.DefaultRepositorySystemSession
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.collection.CollectRequest
import org.eclipse.aether.graph.Dependency
import org.eclipse.aether.resolution.ArtifactRequest

File base = project.basedir
File target = new File(project.build.directory)
String appPackage = 'com.yy.yyvoicetool'
String frameworkRes = '/usr/share/android-framework-res/framework-res.apk'

def run = { List cmd ->
    def p = new ProcessBuilder(cmd*.toString()).redirectErrorStream(true).start()
    String out = p.inputStream.text
    if (p.waitFor() != 0) throw new RuntimeException("failed: ${cmd.join(' ')}\n${out}")
}

// 1. Sources
File srcOut = new File(target, 'src')
srcOut.deleteDir()
// classes of folders that are no longer listed must not stand in for them
new File(target, 'classes').deleteDir()
new File(target, 'test-classes').deleteDir()
String sourcesList = session.userProperties['sources.list'] ?: 'build/sources.txt'
List<String> lines = (new File(sourcesList).absolute ? new File(sourcesList) : new File(base, sourcesList)).readLines()
        *.trim().findAll { it && !it.startsWith('#') }
Set<String> excluded = lines.findAll { it.startsWith('-') }.collect { it.substring(1).trim() } as Set
lines.findAll { !it.startsWith('-') }.each { String line ->
    File dir = new File(base, line)
    if (!dir.isDirectory()) throw new RuntimeException("build/sources.txt names no folder: ${line}")
    dir.listFiles().findAll { it.isFile() && (it.name.endsWith('.kt') || it.name.endsWith('.java')) }.each { File f ->
        String rel = line.replaceFirst('^(src/main/java|stubs)/?', '')
        if ("${line}/${f.name}".toString() in excluded) return
        File link = new File(srcOut, rel ? "${rel}/${f.name}" : f.name)
        link.parentFile.mkdirs()
        Files.createSymbolicLink(link.toPath(), f.toPath().toAbsolutePath())
    }
}

// Test sources: a test folder whose package folder exists in the sources is compiled only when that folder is listed
File testOut = new File(target, 'test-src')
testOut.deleteDir()
Set<String> listed = [] as Set
srcOut.eachFileRecurse { if (!it.isDirectory()) listed << srcOut.toPath().relativize(it.parentFile.toPath()).toString() }
File testRoot = new File(base, 'src/test/java')
if (testRoot.isDirectory()) testRoot.eachFileRecurse { File f ->
    if (f.isDirectory() || !(f.name.endsWith('.kt') || f.name.endsWith('.java'))) return
    String rel = testRoot.toPath().relativize(f.parentFile.toPath()).toString()
    boolean hasMain = ['src/main/java', 'stubs'].any { r -> new File(base, "${r}/${rel}").listFiles()?.any { it.isFile() } }
    if (hasMain && !(rel in listed)) return
    File link = new File(testOut, rel ? "${rel}/${f.name}" : f.name)
    link.parentFile.mkdirs()
    Files.createSymbolicLink(link.toPath(), f.toPath().toAbsolutePath())
}

// 2. AARs
RepositorySystem system = session.container.lookup(RepositorySystem)
def rsess = new DefaultRepositorySystemSession(session.repositorySession)
rsess.setDependencyGraphTransformer(null)
def repos = project.remoteProjectRepositories
def newer = { String a, String b -> a == null || new ComparableVersion(b) > new ComparableVersion(a) }
List<String> aligned = ['androidx.lifecycle', 'androidx.compose.', 'androidx.collection', 'androidx.activity', 'androidx.fragment']
Map<String, String> pinned = ['androidx.annotation': '1.8.0']
Map<String, String> versions = [:]
Map<String, String> scopes = [:]
project.dependencies.findAll { it.type == 'aar' }.each { d ->
    def root = new Dependency(new org.eclipse.aether.artifact.DefaultArtifact(d.groupId, d.artifactId, 'aar', d.version), d.scope)
    def graph = system.collectDependencies(rsess, new CollectRequest(root, repos)).root
    Set seen = Collections.newSetFromMap(new IdentityHashMap())
    def visit
    visit = { node ->
        if (!seen.add(node)) return
        def a = node.artifact
        if (a != null && !a.groupId.startsWith('org.jetbrains.kotlin') && a.groupId != 'org.jetbrains') {
            String key = "${a.groupId}:${a.artifactId}"
            if (newer(versions[key], a.version)) versions[key] = a.version
            if (scopes[key] != 'compile') scopes[key] = d.scope == 'test' ? 'test' : 'compile'
        }
        node.children.each { visit(it) }
    }
    visit(graph)
}
Map<String, String> groupMax = [:]
versions.each { key, v ->
    String group = key.split(':')[0]
    if (aligned.any { group.startsWith(it) } && newer(groupMax[group], v)) groupMax[group] = v
}
versions.keySet().each { key ->
    String group = key.split(':')[0]
    if (pinned[group]) versions[key] = pinned[group]
    else if (groupMax[group]) versions[key] = groupMax[group]
}

File aarDir = new File(target, 'aars')
def handler = new DefaultArtifactHandler('jar')
handler.addedToClasspath = true
Set added = new LinkedHashSet(project.artifacts.findAll { it.type != 'aar' })
List<File> resDirs = []
Set<String> rPackages = new TreeSet()
def resolve = { String g, String a, String v, String ext ->
    try {
        system.resolveArtifact(rsess, new ArtifactRequest(new org.eclipse.aether.artifact.DefaultArtifact(g, a, ext, v), repos, null)).artifact.file
    } catch (Exception ignored) { null }
}
Set<String> mavenKeys = added.collect { "${it.groupId}:${it.artifactId}".toString() } as Set
def addJar = { String g, String a, String v, String scope, String classifier, File jar ->
    if ("${g}:${a}".toString() in mavenKeys) return
    def art = new DefaultArtifact(g, a, v, scope, 'jar', classifier, handler)
    art.file = jar
    added << art
}
versions.each { key, v ->
    def (g, a) = key.split(':')
    String scope = scopes[key]
    File aar = resolve(g, a, v, 'aar')
    if (aar == null) {
        File jar = resolve(g, a, v, 'jar')
        if (jar != null) addJar(g, a, v, scope, null, jar)
        return
    }
    File out = new File(aarDir, "${g}-${a}-${v}")
    if (!new File(out, '.done').exists()) {
        out.deleteDir()
        new ZipFile(aar).withCloseable { zip ->
            zip.entries().each { e ->
                File f = new File(out, e.name)
                if (e.isDirectory()) { f.mkdirs(); return }
                f.parentFile.mkdirs()
                f.withOutputStream { it << zip.getInputStream(e) }
            }
        }
        // aapt 1 reads neither <id name=".."/> nor a format on a re-declared android: attr
        if (new File(out, 'res').isDirectory()) new File(out, 'res').eachFileRecurse { File f ->
            if (!f.name.endsWith('.xml') || !f.parentFile.name.startsWith('values')) return
            String text = f.getText('UTF-8')
            String fixed = text.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                    .replaceAll(/(<attr\s+name="android:[^"]+")\s+format="[^"]*"/, '$1')
                    .replaceAll(/<attr\s+format="[^"]*"\s+(name="android:[^"]+")/, '<attr $1')
            if (fixed != text) f.setText(fixed, 'UTF-8')
        }
        new File(out, '.done').text = ''
    }
    if (new File(out, 'classes.jar').exists()) addJar(g, a, v, scope, 'classes', new File(out, 'classes.jar'))
    new File(out, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { addJar(g, a, v, scope, "libs-${it.name}", it) }
    if (scope == 'compile') {
        File res = new File(out, 'res')
        if (res.isDirectory() && res.list().length > 0) resDirs << res
        def m = new File(out, 'AndroidManifest.xml').text =~ /package="([^"]+)"/
        if (m.find()) rPackages << m.group(1)
    }
}
project.setResolvedArtifacts(added)
new File(target, 'classpath.txt').text = added.findAll { it.scope != 'test' && it.file }.collect { it.file.path }.join(File.pathSeparator)

// 3. Resources: an overlay of the android attrs newer than Debian's framework-res (API 29), then the app's resources
File androidAll = project.artifacts.find { it.artifactId == 'android-all' }.file
File overlay = new File(target, 'android-overlay')
File overlayApk = new File(overlay, 'overlay.apk')
if (!overlayApk.exists()) {
    overlay.deleteDir()
    new File(overlay, 'res/values').mkdirs()
    new File(overlay, 'AndroidManifest.xml').text = '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n'
    def loader = new URLClassLoader([androidAll.toURI().toURL()] as URL[], (ClassLoader) null)
    def attrs = loader.loadClass('android.R$attr').fields.findAll {
        int id = it.getInt(null)
        (id >>> 16) == 0x0101 && id > 0x01010606
    }.sort { it.getInt(null) }
    Set<String> known = [] as Set  // declared by framework-res under a private id
    while (true) {
        def declared = attrs.findAll { !(it.name in known) }
        new File(overlay, 'res/values/attrs.xml').text = '<resources>\n' + declared.collect {
            "  <attr name=\"${it.name}\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>\n"
        }.join('') + '</resources>\n'
        new File(overlay, 'res/values/public.xml').text = '<resources>\n' + declared.collect {
            "  <public type=\"attr\" name=\"${it.name}\" id=\"0x${Integer.toHexString(it.getInt(null))}\"/>\n"
        }.join('') + '</resources>\n'
        try {
            run(['aapt', 'package', '-f', '-x', '-M', "${overlay}/AndroidManifest.xml", '-S', "${overlay}/res", '-I', frameworkRes, '-F', overlayApk.path])
            break
        } catch (RuntimeException e) {
            def again = (e.message =~ /Attribute "(\w+)" has already been defined/).collect { it[1] }
            if (!again) throw e
            known.addAll(again)
        }
    }
}

File rOut = new File(target, 'generated-sources/r')
rOut.deleteDir()
rOut.mkdirs()
File apk = new File(target, 'resources.ap_')
List aapt = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', "${base}/src/main/AndroidManifest.xml",
                     '-S', "${base}/src/main/res"]
resDirs.each { aapt += ['-S', it.path] }
if (new File(base, 'src/main/assets').isDirectory()) aapt += ['-A', "${base}/src/main/assets"]
aapt += ['-I', overlayApk.path, '-I', frameworkRes, '-J', rOut.path, '-F', apk.path]
run(aapt)
File appR = new File(rOut, appPackage.replace('.', '/') + '/R.java')
String rText = appR.text.replace('public static final class', 'public static class')
appR.text = rText
List<String> types = (rText =~ /public static class (\w+)/).collect { it[1] }
// The R packages the compiled sources read: imported or qualified X.R, or R of the file's own package
String rTypes = types.join('|')
srcOut.eachFileRecurse { File f ->
    if (f.isDirectory()) return
    String text = f.getText('UTF-8')
    def pkg = text =~ /(?m)^\s*package\s+([\w.]+)/
    String own = pkg.find() ? pkg.group(1) : ''
    (text =~ /(?m)^\s*import\s+([\w.]+)\.R\s*;?\s*$/).each { rPackages << it[1] }
    (text =~ /\b([a-z][\w]*(?:\.[a-z][\w]*)*)\.R\.(?:${rTypes})\b/).each { if (it[1] != 'android') rPackages << it[1] }
    if (own && !(text =~ /(?m)^\s*import\s+[\w.]+\.R\s*;?\s*$/) && (text =~ /(?<![\w.])R\.(?:${rTypes})\b/)) rPackages << own
}
rPackages.remove(appPackage)
rPackages.each { String pkg ->
    String path = pkg.replace('.', '/') + '/R'
    if (new File(srcOut, path + '.java').exists() || new File(srcOut, path + '.kt').exists()) return
    File f = new File(rOut, path + '.java')
    f.parentFile.mkdirs()
    f.text = "package ${pkg};\n\npublic final class R {\n" +
            types.collect { "  public static final class ${it} extends ${appPackage}.R.${it} {}\n" }.join('') + '}\n'
}
File config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = """android_merged_manifest=${base}/src/main/AndroidManifest.xml
android_resource_apk=${apk}
android_merged_assets=${base}/src/main/assets
android_custom_package=${appPackage}
"""

// 4. Native stand-ins
File nativeOut = new File(target, 'native')
nativeOut.mkdirs()
String javaHome = System.getProperty('java.home')
new File(base, 'stubs/native').listFiles()?.findAll { it.name.endsWith('.c') }?.each { File c ->
    File so = new File(nativeOut, 'lib' + c.name.replace('.c', '.so'))
    if (so.lastModified() < c.lastModified()) {
        run(['gcc', '-shared', '-fPIC', '-O1', "-I${javaHome}/include", "-I${javaHome}/include/linux", '-o', so.path, c.path])
    }
}

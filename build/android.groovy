// Android build steps Maven lacks. Run by gmavenplus-plugin (goal execute) in generate-sources.
// Bound by gmavenplus: project, session, pluginArtifacts, log.
//  1. unpack every AAR dependency into target/aars/ and swap the Maven artifact's file for its
//     classes.jar (with an artifact handler that is "added to class path"), so the compile,
//     kotlin, test-compile and surefire class paths all see the AAR classes;
//  2. run Debian's aapt (v1) over src/main/res + every AAR's res/: R.java for the app and
//     every library package (--extra-packages), and a resource apk for Robolectric;
//  3. write com/android/tools/test_config.properties (Robolectric's build-system API);
//  4. relocate the kotlin-android-extensions compiler plugin from the embeddable compiler's
//     shaded IntelliJ packages back to plain com.intellij, for kotlin-maven-plugin's compiler;
//  5. compile src/main/java less the files listed in build/not-compiled.txt (linked into
//     target/main-sources), plus stubs/android; stubs/backend joins the test sources.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.model.Resource
import groovy.xml.XmlSlurper
import org.objectweb.asm.ClassReader
import org.objectweb.asm.ClassWriter
import org.objectweb.asm.commons.ClassRemapper
import org.objectweb.asm.commons.Remapper
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

long t0 = System.currentTimeMillis()
File buildDir = new File(project.build.directory)
File baseDir = project.basedir
// pom <properties>, overridable with -D on the command line
def p = new Properties(); p.putAll(project.properties); p.putAll(session.userProperties)
String appPkg = p['android.package']
File manifest = new File(baseDir, p['android.manifest'] ?: 'src/main/AndroidManifest.xml')
File appRes = new File(baseDir, p['android.res'] ?: 'src/main/res')
File frameworkApk = new File(p['android.framework.apk'] ?: '/usr/share/android-framework-res/framework-res.apk')
String aaptExe = p['android.aapt'] ?: 'aapt'

// ---- 1. AARs ----------------------------------------------------------------------------
def unzip = { File zip, File dir ->
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { ZipEntry e ->
            File out = new File(dir, e.name)
            if (!out.canonicalPath.startsWith(dir.canonicalPath)) throw new IllegalStateException("bad entry ${e.name}")
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            out.withOutputStream { os -> os << z.getInputStream(e) }
        }
    }
}
// AARs are built with aapt2; rewrite the two aapt2-only forms that aapt v1 rejects
// (only in the unpacked copy under target/aars):
//   <id name="x"/>                                -> <item type="id" name="x"/>
//   <attr format="f" name="android:x"/> (styleable) -> <attr name="android:x"/>
boolean sanitizeRes = (p['android.aapt.sanitize'] ?: 'true') == 'true'
def sanitize = { File res, a ->
    if (!sanitizeRes || !res.isDirectory()) return
    res.eachDirMatch(~/values.*/) { File vd ->
        vd.eachFileMatch(~/.*\.xml/) { File f ->
            String s = f.getText('UTF-8')
            String t = s.replaceAll(/<id(\s+name="[^"]*")\s*\/>/, '<item type="id"$1/>')
                        .replaceAll(/<attr\s+format="[^"]*"\s+name="(android:[^"]+)"/, '<attr name="$1"')
                        .replaceAll(/<attr\s+name="(android:[^"]+)"\s+format="[^"]*"/, '<attr name="$1"')
            if (t != s) { f.write(t, 'UTF-8'); log.info("sanitized for aapt v1: ${a.artifactId}/${vd.name}/${f.name}") }
        }
    }
    // aapt v1 cannot resolve a forward reference "@id/x" to an id that is declared later with
    // "@+id/x"; "@+id/x" everywhere is harmless
    res.eachDir { File d ->
        if (d.name.startsWith('values')) return
        d.eachFileMatch(~/.*\.xml/) { File f ->
            String s = f.getText('UTF-8')
            String t = s.replaceAll(/"@id\//, '"@+id/')
            if (t != s) { f.write(t, 'UTF-8'); log.debug("sanitized @id forward refs: ${a.artifactId}/${d.name}/${f.name}") }
        }
    }
}
def onClassPath = new DefaultArtifactHandler('aar')
onClassPath.extension = 'aar'
onClassPath.language = 'java'
onClassPath.addedToClasspath = true

File aarRoot = new File(buildDir, 'aars')
def libs = []   // [package, res dir] of compile/runtime AARs, in Maven's resolution order
project.artifacts.each { a ->
    if (a.type != 'aar') return
    File dir = new File(aarRoot, "${a.groupId}/${a.artifactId}-${a.version}")
    File stamp = new File(dir, '.unpacked')
    String stampText = "${a.file.path} sanitize=${sanitizeRes}"
    if (!stamp.exists() || stamp.text != stampText) {
        dir.deleteDir(); dir.mkdirs()
        unzip(a.file, dir)
        sanitize(new File(dir, 'res'), a)
        stamp.text = stampText
    }
    File classesJar = new File(dir, 'classes.jar')
    if (classesJar.exists()) {
        a.file = classesJar
        a.artifactHandler = onClassPath
    }
    File libsDir = new File(dir, 'libs')
    if (libsDir.isDirectory() && libsDir.list().length > 0)
        log.warn("AAR ${a} has libs/ jars that are NOT put on the class path: ${libsDir.list()}")
    File res = new File(dir, 'res')
    if (a.scope in ['compile', 'runtime', 'provided'] && res.isDirectory() && res.list().length > 0) {
        String pkg = new XmlSlurper().parse(new File(dir, 'AndroidManifest.xml')).@package.text()
        libs << [pkg, res]
    }
}

// ---- 2. aapt ----------------------------------------------------------------------------
File genR = new File(buildDir, 'generated-sources/r')
File apk = new File(buildDir, 'android/resources.ap_')
genR.deleteDir(); genR.mkdirs(); apk.parentFile.mkdirs()
// + R packages of AARs without res/ that the code uses (android.extraRPackages, ':'-separated),
//   e.g. com.facebook: the facebook-android-sdk umbrella AAR has only R.txt, no res/
def extra = (libs.collect { it[0] } + (p['android.extraRPackages'] ?: '').tokenize(':, ') as LinkedHashSet) - appPkg
def cmd = [aaptExe, 'package', '-f', '-m', '--auto-add-overlay', '--no-crunch',
           '-M', manifest.path, '-I', frameworkApk.path, '-J', genR.path, '-F', apk.path,
           '-S', appRes.path]
libs.each { cmd += ['-S', it[1].path] }
File assets = new File(baseDir, 'src/main/assets')
if (assets.isDirectory()) cmd += ['-A', assets.path]
if (extra) cmd += ['--extra-packages', extra.join(':')]
if (p['android.aapt.extraArgs']) cmd += p['android.aapt.extraArgs'].trim().split(/\s+/) as List
log.debug("aapt: ${cmd.join(' ')}")
def proc = new ProcessBuilder(cmd.collect { it.toString() }).redirectErrorStream(true).start()
def out = proc.inputStream.text
int rc = proc.waitFor()
out.readLines().findAll { it.trim() }.each { rc == 0 ? log.info("aapt: $it") : log.error("aapt: $it") }
if (rc != 0) throw new IllegalStateException("aapt failed (exit $rc); command: ${cmd.join(' ')}")
project.addCompileSourceRoot(genR.path)

// ---- 3. Robolectric test config ---------------------------------------------------------
File cfgDir = new File(buildDir, 'generated-test-resources/android')
File cfg = new File(cfgDir, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = """android_merged_manifest=${manifest.absolutePath}
android_resource_apk=${apk.absolutePath}
android_custom_package=${appPkg}
"""
def r = new Resource(); r.directory = cfgDir.path
project.addTestResource(r)

// ---- 4. kotlin-android-extensions, unshaded ---------------------------------------------
def kae = pluginArtifacts.find { it.groupId == 'org.jetbrains.kotlin' && it.artifactId == 'kotlin-android-extensions' }
if (kae) {
    File outJar = new File(buildDir, 'kotlin-plugins/kotlin-android-extensions.jar')
    File stamp = new File(outJar.path + '.from')
    if (!outJar.exists() || !stamp.exists() || stamp.text != kae.file.path) {
        outJar.parentFile.mkdirs()
        String shaded = 'org/jetbrains/kotlin/com/intellij/'
        def remapper = new Remapper() {
            @Override String map(String name) {
                name.startsWith(shaded) ? name.substring('org/jetbrains/kotlin/'.length()) : name
            }
        }
        new ZipFile(kae.file).withCloseable { z ->
            new ZipOutputStream(new FileOutputStream(outJar)).withCloseable { zos ->
                z.entries().each { ZipEntry e ->
                    zos.putNextEntry(new ZipEntry(e.name))
                    if (!e.directory) {
                        byte[] bytes = z.getInputStream(e).bytes
                        if (e.name.endsWith('.class')) {
                            def cw = new ClassWriter(0)
                            new ClassReader(bytes).accept(new ClassRemapper(cw, remapper), 0)
                            bytes = cw.toByteArray()
                        }
                        zos.write(bytes)
                    }
                    zos.closeEntry()
                }
            }
        }
        stamp.text = kae.file.path
    }
}
// ---- 5. source roots ---------------------------------------------------------------------
File javaSrc = new File(baseDir, 'src/main/java')
File linked = new File(buildDir, 'main-sources')
def skipped = new File(baseDir, 'build/not-compiled.txt').readLines()*.trim().findAll { it && !it.startsWith('#') }
linked.deleteDir()
javaSrc.eachFileRecurse(groovy.io.FileType.FILES) { File f ->
    String rel = javaSrc.toPath().relativize(f.toPath()).toString()
    if (skipped.any { rel == it || rel.startsWith(it.endsWith('/') ? it : it + '/') }) return
    File l = new File(linked, rel)
    l.parentFile.mkdirs()
    java.nio.file.Files.createSymbolicLink(l.toPath(), f.toPath())
}
project.compileSourceRoots.remove(javaSrc.path)
project.addCompileSourceRoot(linked.path)
project.addCompileSourceRoot(new File(baseDir, 'stubs/android').path)
project.addTestCompileSourceRoot(new File(baseDir, 'stubs/backend').path)
def backendRes = new Resource(); backendRes.directory = new File(baseDir, 'stubs/backend').path
backendRes.includes = ['**/*.json', '**/*.png']
project.addTestResource(backendRes)

log.info("android.groovy: ${libs.size()} AAR res dirs, ${extra.size()} extra R packages, ${System.currentTimeMillis() - t0} ms")

/*
 * Gathers named constants, each a ThemeKey<String> built from a fixed dotted id, so that other
 * code can refer to an icon by a Kotlin symbol rather than by typing the id string. The ids form
 * one namespace: every string starts with "icons.", and keys inside a nested object add one more
 * kebab-case segment for each level of nesting, such as "file-types." or "plugins.docker.".
 * Nothing here reads, resolves or checks a key; the constants only carry their id. No two
 * properties in the shown objects share the same id string.
 */
package fleet.frontend.icons

import noria.model.ThemeKey

/**
 * Being a Kotlin object, IconKeys is a singleton whose top-level vals are all built together, in
 * declaration order, the first time any of them is read. Each nested object is a class of its own,
 * so it is initialised separately on its own first access, and reading IconKeys.Add does not build
 * the FileTypes keys. Each key is a fresh ThemeKey built from its string; whether two ThemeKey
 * instances with the same id compare equal depends on ThemeKey, so reuse these constants rather
 * than building new keys with matching strings.
 */
object IconKeys {
    /**
     * The id is the Kotlin name turned into lowercase kebab case after the "icons." prefix. The
     * same rule gives the rest of the list: HealthCheck becomes "health-check", and MoreHorizontal
     * becomes "more-horizontal".
     */
    val Add: ThemeKey<String> = ThemeKey("icons.add")
    /**
     * The property names in this list are not all capitalised the same way (added, conflict, info,
     * modified and removed start lowercase). Only the string passed to ThemeKey is carried by the
     * key, so renaming a property changes call sites but not the id, and changing the string
     * changes the id.
     */
    val added: ThemeKey<String> = ThemeKey("icons.added")
    val ApplyLeft: ThemeKey<String> = ThemeKey("icons.apply-left")
    val ApplyRight: ThemeKey<String> = ThemeKey("icons.apply-right")
    val ArrowDown: ThemeKey<String> = ThemeKey("icons.arrow-down")
    val ArrowLeft: ThemeKey<String> = ThemeKey("icons.arrow-left")
    val ArrowRight: ThemeKey<String> = ThemeKey("icons.arrow-right")
    val ArrowUp: ThemeKey<String> = ThemeKey("icons.arrow-up")
    val Branch: ThemeKey<String> = ThemeKey("icons.branch")
    /**
     * BreakpointInactive and Breakpoint are separate ids with no link in code. Picking one over
     * the other is left to the caller, and the same holds for the other base-and-variant pairs
     * below, such as Close and CloseSmall or Run and RunFill.
     */
    val BreakpointInactive: ThemeKey<String> = ThemeKey("icons.breakpoint-inactive")
    val Breakpoint: ThemeKey<String> = ThemeKey("icons.breakpoint")
    val Build: ThemeKey<String> = ThemeKey("icons.build")
    val CheckboxChecked: ThemeKey<String> = ThemeKey("icons.checkbox-checked")
    val CheckboxIndeterminate: ThemeKey<String> = ThemeKey("icons.checkbox-indeterminate")
    val Checkmark: ThemeKey<String> = ThemeKey("icons.checkmark")
    val ChevronDown: ThemeKey<String> = ThemeKey("icons.chevron-down")
    val ChevronLeft: ThemeKey<String> = ThemeKey("icons.chevron-left")
    val ChevronRight: ThemeKey<String> = ThemeKey("icons.chevron-right")
    val ChevronUp: ThemeKey<String> = ThemeKey("icons.chevron-up")
    val CloseSmall: ThemeKey<String> = ThemeKey("icons.close-small")
    val Close: ThemeKey<String> = ThemeKey("icons.close")
    val Collapse: ThemeKey<String> = ThemeKey("icons.collapse")
    val Comment: ThemeKey<String> = ThemeKey("icons.comment")
    val Commit: ThemeKey<String> = ThemeKey("icons.commit")
    val Configure: ThemeKey<String> = ThemeKey("icons.configure")
    val conflict: ThemeKey<String> = ThemeKey("icons.conflict")
    val Copy: ThemeKey<String> = ThemeKey("icons.copy")
    /**
     * The three debugger keys differ only in their last segment. "debugger-fill",
     * "debugger-gutter" and "debugger" are three unrelated strings, and nothing derives one from
     * another.
     */
    val DebuggerFill: ThemeKey<String> = ThemeKey("icons.debugger-fill")
    val DebuggerGutter: ThemeKey<String> = ThemeKey("icons.debugger-gutter")
    val Debugger: ThemeKey<String> = ThemeKey("icons.debugger")
    val Delete: ThemeKey<String> = ThemeKey("icons.delete")
    val Diff: ThemeKey<String> = ThemeKey("icons.diff")
    val Docker: ThemeKey<String> = ThemeKey("icons.docker")
    val Edit: ThemeKey<String> = ThemeKey("icons.edit")
    val Error: ThemeKey<String> = ThemeKey("icons.error")
    val Exit: ThemeKey<String> = ThemeKey("icons.exit")
    val Expand: ThemeKey<String> = ThemeKey("icons.expand")
    val ExternalLink: ThemeKey<String> = ThemeKey("icons.external-link")
    val Filter: ThemeKey<String> = ThemeKey("icons.filter")
    /**
     * Like every other entry, this key holds only an id string. Whatever the theme maps
     * "icons.fleet-logo" to is decided outside this object.
     */
    val FleetLogo: ThemeKey<String> = ThemeKey("icons.fleet-logo")
    val Folder: ThemeKey<String> = ThemeKey("icons.folder")
    val Github: ThemeKey<String> = ThemeKey("icons.github")
    val Google: ThemeKey<String> = ThemeKey("icons.google")
    val Gradle: ThemeKey<String> = ThemeKey("icons.gradle")
    val HealthCheck: ThemeKey<String> = ThemeKey("icons.health-check")
    val Hide: ThemeKey<String> = ThemeKey("icons.hide")
    val History: ThemeKey<String> = ThemeKey("icons.history")
    val info: ThemeKey<String> = ThemeKey("icons.info")
    val Keyboard: ThemeKey<String> = ThemeKey("icons.keyboard")
    val Link: ThemeKey<String> = ThemeKey("icons.link")
    val Linux: ThemeKey<String> = ThemeKey("icons.linux")
    val MatchCase: ThemeKey<String> = ThemeKey("icons.match-case")
    val Menu: ThemeKey<String> = ThemeKey("icons.menu")
    val MergeRequest: ThemeKey<String> = ThemeKey("icons.merge-request")
    val modified: ThemeKey<String> = ThemeKey("icons.modified")
    val ModuleActive: ThemeKey<String> = ThemeKey("icons.module-active")
    val MoreHorizontal: ThemeKey<String> = ThemeKey("icons.more-horizontal")
    val MoreVertical: ThemeKey<String> = ThemeKey("icons.more-vertical")
    val NotificationsMute: ThemeKey<String> = ThemeKey("icons.notifications-mute")
    val NotificationsReadAll: ThemeKey<String> = ThemeKey("icons.notifications-read-all")
    val Notifications: ThemeKey<String> = ThemeKey("icons.notifications")
    val OpenInTab: ThemeKey<String> = ThemeKey("icons.open-in-tab")
    val PanelBottomClosed: ThemeKey<String> = ThemeKey("icons.panel-bottom-closed")
    val PanelBottomOpen: ThemeKey<String> = ThemeKey("icons.panel-bottom-open")
    val PanelLeftClosed: ThemeKey<String> = ThemeKey("icons.panel-left-closed")
    val PanelLeftOpen: ThemeKey<String> = ThemeKey("icons.panel-left-open")
    val PanelRightClosed: ThemeKey<String> = ThemeKey("icons.panel-right-closed")
    val PanelRightOpen: ThemeKey<String> = ThemeKey("icons.panel-right-open")
    val Pause: ThemeKey<String> = ThemeKey("icons.pause")
    val Progress: ThemeKey<String> = ThemeKey("icons.progress")
    val Redo: ThemeKey<String> = ThemeKey("icons.redo")
    val Regex: ThemeKey<String> = ThemeKey("icons.regex")
    val Reload: ThemeKey<String> = ThemeKey("icons.reload")
    val Remove: ThemeKey<String> = ThemeKey("icons.remove")
    val removed: ThemeKey<String> = ThemeKey("icons.removed")
    val Replace: ThemeKey<String> = ThemeKey("icons.replace")
    val Resume: ThemeKey<String> = ThemeKey("icons.resume")
    val RunFill: ThemeKey<String> = ThemeKey("icons.run-fill")
    val RunGutter: ThemeKey<String> = ThemeKey("icons.run-gutter")
    val Run: ThemeKey<String> = ThemeKey("icons.run")
    val Search: ThemeKey<String> = ThemeKey("icons.search")
    val Settings: ThemeKey<String> = ThemeKey("icons.settings")
    val Show: ThemeKey<String> = ThemeKey("icons.show")
    val SmartModeOn: ThemeKey<String> = ThemeKey("icons.smart-mode-on")
    val SmartMode: ThemeKey<String> = ThemeKey("icons.smart-mode")
    val SpaceSmall: ThemeKey<String> = ThemeKey("icons.space-small")
    val Space: ThemeKey<String> = ThemeKey("icons.space")
    val StepOver: ThemeKey<String> = ThemeKey("icons.step-over")
    val Stop: ThemeKey<String> = ThemeKey("icons.stop")
    val Success: ThemeKey<String> = ThemeKey("icons.success")
    val Terminal: ThemeKey<String> = ThemeKey("icons.terminal")
    val Theme: ThemeKey<String> = ThemeKey("icons.theme")
    val Tools: ThemeKey<String> = ThemeKey("icons.tools")
    val Undo: ThemeKey<String> = ThemeKey("icons.undo")
    val UserAdd: ThemeKey<String> = ThemeKey("icons.user-add")
    val User: ThemeKey<String> = ThemeKey("icons.user")
    val Vcs: ThemeKey<String> = ThemeKey("icons.vcs")
    val Warning: ThemeKey<String> = ThemeKey("icons.warning")
    /**
     * The Windows* keys come in pairs. Each base name has a Small twin whose id ends in "-small",
     * for example WindowsMaximize gives "icons.windows-maximize" and WindowsMaximizeSmall gives
     * "icons.windows-maximize-small".
     */
    val WindowsCloseSmall: ThemeKey<String> = ThemeKey("icons.windows-close-small")
    val WindowsClose: ThemeKey<String> = ThemeKey("icons.windows-close")
    val WindowsCollapse: ThemeKey<String> = ThemeKey("icons.windows-collapse")
    val WindowsHelp: ThemeKey<String> = ThemeKey("icons.windows-help")
    val WindowsMaximizeSmall: ThemeKey<String> = ThemeKey("icons.windows-maximize-small")
    val WindowsMaximize: ThemeKey<String> = ThemeKey("icons.windows-maximize")
    val WindowsMinimizeSmall: ThemeKey<String> = ThemeKey("icons.windows-minimize-small")
    val WindowsMinimize: ThemeKey<String> = ThemeKey("icons.windows-minimize")
    val WindowsRestoreSmall: ThemeKey<String> = ThemeKey("icons.windows-restore-small")
    val WindowsRestore: ThemeKey<String> = ThemeKey("icons.windows-restore")
    /**
     * This is the last top-level key. Any key added at this level should keep the bare "icons."
     * prefix with no extra segment, or it will fall into one of the nested namespaces below.
     */
    val Words: ThemeKey<String> = ThemeKey("icons.words")

    /**
     * The object name DebuggerNodes turns into the segment "debugger-nodes". Its Variable key is
     * therefore "icons.debugger-nodes.variable", which is a different id from Nodes.Variable
     * ("icons.nodes.variable") even though the Kotlin property names match.
     */
    object DebuggerNodes {
        val Primitive: ThemeKey<String> = ThemeKey("icons.debugger-nodes.primitive")
        val Variable: ThemeKey<String> = ThemeKey("icons.debugger-nodes.variable")
        val Watch: ThemeKey<String> = ThemeKey("icons.debugger-nodes.watch")
    }

    /**
     * Every id in this object starts with "icons.file-types.". The property names use mixed case
     * (asm, Asp, Batch, csv, Cuda), but the id segments are lowercase kebab case, with one
     * exception noted on r.
     */
    object FileTypes {
        val asm: ThemeKey<String> = ThemeKey("icons.file-types.asm")
        val Asp: ThemeKey<String> = ThemeKey("icons.file-types.asp")
        val Batch: ThemeKey<String> = ThemeKey("icons.file-types.batch")
        /**
         * A capital letter inside the name starts a new kebab segment, so CSharp becomes "c-sharp"
         * and FSharp becomes "f-sharp".
         */
        val CSharp: ThemeKey<String> = ThemeKey("icons.file-types.c-sharp")
        /**
         * This property and D each carry a one-letter segment, "c" and "d", under
         * "icons.file-types.".
         */
        val c: ThemeKey<String> = ThemeKey("icons.file-types.c")
        val clojure: ThemeKey<String> = ThemeKey("icons.file-types.clojure")
        val coffee: ThemeKey<String> = ThemeKey("icons.file-types.coffee")
        val config: ThemeKey<String> = ThemeKey("icons.file-types.config")
        val Cpp: ThemeKey<String> = ThemeKey("icons.file-types.cpp")
        val Css: ThemeKey<String> = ThemeKey("icons.file-types.css")
        val csv: ThemeKey<String> = ThemeKey("icons.file-types.csv")
        val Cuda: ThemeKey<String> = ThemeKey("icons.file-types.cuda")
        val D: ThemeKey<String> = ThemeKey("icons.file-types.d")
        val dart: ThemeKey<String> = ThemeKey("icons.file-types.dart")
        val db: ThemeKey<String> = ThemeKey("icons.file-types.db")
        /**
         * FileTypes.Diff gives "icons.file-types.diff", which is a separate id from the top-level
         * IconKeys.Diff ("icons.diff"). The same split applies to Github and docker, whose
         * top-level twins are "icons.github" and "icons.docker".
         */
        val Diff: ThemeKey<String> = ThemeKey("icons.file-types.diff")
        val docker: ThemeKey<String> = ThemeKey("icons.file-types.docker")
        val elixir: ThemeKey<String> = ThemeKey("icons.file-types.elixir")
        val elm: ThemeKey<String> = ThemeKey("icons.file-types.elm")
        val Erlang: ThemeKey<String> = ThemeKey("icons.file-types.erlang")
        val FSharp: ThemeKey<String> = ThemeKey("icons.file-types.f-sharp")
        val font: ThemeKey<String> = ThemeKey("icons.file-types.font")
        val Git: ThemeKey<String> = ThemeKey("icons.file-types.git")
        val Github: ThemeKey<String> = ThemeKey("icons.file-types.github")
        val gitignore: ThemeKey<String> = ThemeKey("icons.file-types.gitignore")
        val Go: ThemeKey<String> = ThemeKey("icons.file-types.go")
        val gradle: ThemeKey<String> = ThemeKey("icons.file-types.gradle")
        val Graphql: ThemeKey<String> = ThemeKey("icons.file-types.graphql")
        val groovy: ThemeKey<String> = ThemeKey("icons.file-types.groovy")
        val Hacklang: ThemeKey<String> = ThemeKey("icons.file-types.hacklang")
        val haml: ThemeKey<String> = ThemeKey("icons.file-types.haml")
        val Handlebars: ThemeKey<String> = ThemeKey("icons.file-types.handlebars")
        val haskell: ThemeKey<String> = ThemeKey("icons.file-types.haskell")
        val Haxe: ThemeKey<String> = ThemeKey("icons.file-types.haxe")
        val Html: ThemeKey<String> = ThemeKey("icons.file-types.html")
        val image: ThemeKey<String> = ThemeKey("icons.file-types.image")
        val Java: ThemeKey<String> = ThemeKey("icons.file-types.java")
        val Javascript: ThemeKey<String> = ThemeKey("icons.file-types.javascript")
        val json: ThemeKey<String> = ThemeKey("icons.file-types.json")
        val Jsp: ThemeKey<String> = ThemeKey("icons.file-types.jsp")
        val julia: ThemeKey<String> = ThemeKey("icons.file-types.julia")
        val Kotlin: ThemeKey<String> = ThemeKey("icons.file-types.kotlin")
        val Less: ThemeKey<String> = ThemeKey("icons.file-types.less")
        val lua: ThemeKey<String> = ThemeKey("icons.file-types.lua")
        val makefile: ThemeKey<String> = ThemeKey("icons.file-types.makefile")
        val markdown: ThemeKey<String> = ThemeKey("icons.file-types.markdown")
        val maven: ThemeKey<String> = ThemeKey("icons.file-types.maven")
        val Mdx: ThemeKey<String> = ThemeKey("icons.file-types.mdx")
        val Mustache: ThemeKey<String> = ThemeKey("icons.file-types.mustache")
        val ObjectiveC: ThemeKey<String> = ThemeKey("icons.file-types.objective-c")
        /**
         * ObjectiveCpp becomes "objective-cpp" while Cpp alone becomes "cpp". Both sit under
         * "icons.file-types.", so the two ids never collide.
         */
        val ObjectiveCpp: ThemeKey<String> = ThemeKey("icons.file-types.objective-cpp")
        val pdf: ThemeKey<String> = ThemeKey("icons.file-types.pdf")
        val perl: ThemeKey<String> = ThemeKey("icons.file-types.perl")
        val Php: ThemeKey<String> = ThemeKey("icons.file-types.php")
        val powershell: ThemeKey<String> = ThemeKey("icons.file-types.powershell")
        val pug: ThemeKey<String> = ThemeKey("icons.file-types.pug")
        val Puppet: ThemeKey<String> = ThemeKey("icons.file-types.puppet")
        val Python: ThemeKey<String> = ThemeKey("icons.file-types.python")
        /**
         * The id segment here is an uppercase "R", unlike the lowercase property name and unlike
         * every other segment in this object. Code that builds or compares this id as a string
         * must use "icons.file-types.R" exactly as written.
         */
        val r: ThemeKey<String> = ThemeKey("icons.file-types.R")
        val Razor: ThemeKey<String> = ThemeKey("icons.file-types.razor")
        val React: ThemeKey<String> = ThemeKey("icons.file-types.react")
        val ruby: ThemeKey<String> = ThemeKey("icons.file-types.ruby")
        val Rust: ThemeKey<String> = ThemeKey("icons.file-types.rust")
        val Sass: ThemeKey<String> = ThemeKey("icons.file-types.sass")
        val Sbt: ThemeKey<String> = ThemeKey("icons.file-types.sbt")
        val scala: ThemeKey<String> = ThemeKey("icons.file-types.scala")
        val SearchResults: ThemeKey<String> = ThemeKey("icons.file-types.search-results")
        val Shell: ThemeKey<String> = ThemeKey("icons.file-types.shell")
        val Smarty: ThemeKey<String> = ThemeKey("icons.file-types.smarty")
        val Spring: ThemeKey<String> = ThemeKey("icons.file-types.spring")
        val Stylus: ThemeKey<String> = ThemeKey("icons.file-types.stylus")
        val swift: ThemeKey<String> = ThemeKey("icons.file-types.swift")
        val terraform: ThemeKey<String> = ThemeKey("icons.file-types.terraform")
        val tex: ThemeKey<String> = ThemeKey("icons.file-types.tex")
        /**
         * The camel-case name textFile becomes the segment "text-file". SearchResults above
         * follows the same rule and becomes "search-results".
         */
        val textFile: ThemeKey<String> = ThemeKey("icons.file-types.text-file")
        val Toml: ThemeKey<String> = ThemeKey("icons.file-types.toml")
        val Twig: ThemeKey<String> = ThemeKey("icons.file-types.twig")
        val Typescript: ThemeKey<String> = ThemeKey("icons.file-types.typescript")
        val Vue: ThemeKey<String> = ThemeKey("icons.file-types.vue")
        val wasm: ThemeKey<String> = ThemeKey("icons.file-types.wasm")
        val Xml: ThemeKey<String> = ThemeKey("icons.file-types.xml")
        val yml: ThemeKey<String> = ThemeKey("icons.file-types.yml")
        /**
         * This is the last FileTypes key. The ids run in alphabetical order of their segment,
         * which keeps a new key easy to slot in and makes a duplicate easy to spot.
         */
        val zip: ThemeKey<String> = ThemeKey("icons.file-types.zip")
    }

    /**
     * Every id in this object starts with "icons.nodes.". Test and TestIgnored here give
     * "icons.nodes.test" and "icons.nodes.test-ignored", which differ from the TestRunner ids
     * under "icons.test-runner.".
     */
    object Nodes {
        val Annotation: ThemeKey<String> = ThemeKey("icons.nodes.annotation")
        /**
         * Class and its variants ClassAbstract, ClassAnonymous and ClassInitializer are four
         * independent ids. "class-abstract" is a complete segment of its own, not "class" plus a
         * modifier the code applies.
         */
        val ClassAbstract: ThemeKey<String> = ThemeKey("icons.nodes.class-abstract")
        val ClassAnonymous: ThemeKey<String> = ThemeKey("icons.nodes.class-anonymous")
        val ClassInitializer: ThemeKey<String> = ThemeKey("icons.nodes.class-initializer")
        val Class: ThemeKey<String> = ThemeKey("icons.nodes.class")
        val Constant: ThemeKey<String> = ThemeKey("icons.nodes.constant")
        val Enum: ThemeKey<String> = ThemeKey("icons.nodes.enum")
        val ErrorIntroduction: ThemeKey<String> = ThemeKey("icons.nodes.error-introduction")
        val ExceptionAbstract: ThemeKey<String> = ThemeKey("icons.nodes.exception-abstract")
        val Exception: ThemeKey<String> = ThemeKey("icons.nodes.exception")
        val Field: ThemeKey<String> = ThemeKey("icons.nodes.field")
        val Function: ThemeKey<String> = ThemeKey("icons.nodes.function")
        val Interface: ThemeKey<String> = ThemeKey("icons.nodes.interface")
        val Lambda: ThemeKey<String> = ThemeKey("icons.nodes.lambda")
        val MethodAbstract: ThemeKey<String> = ThemeKey("icons.nodes.method-abstract")
        val MethodReference: ThemeKey<String> = ThemeKey("icons.nodes.method-reference")
        val Method: ThemeKey<String> = ThemeKey("icons.nodes.method")
        /**
         * ModuleJava becomes "module-java" under "icons.nodes.". This is a separate id from the
         * top-level ModuleActive ("icons.module-active").
         */
        val ModuleJava: ThemeKey<String> = ThemeKey("icons.nodes.module-java")
        val Parameter: ThemeKey<String> = ThemeKey("icons.nodes.parameter")
        val Plugin: ThemeKey<String> = ThemeKey("icons.nodes.plugin")
        val Property: ThemeKey<String> = ThemeKey("icons.nodes.property")
        val Static: ThemeKey<String> = ThemeKey("icons.nodes.static")
        val TestIgnored: ThemeKey<String> = ThemeKey("icons.nodes.test-ignored")
        val Test: ThemeKey<String> = ThemeKey("icons.nodes.test")
        val Type: ThemeKey<String> = ThemeKey("icons.nodes.type")
        val Variable: ThemeKey<String> = ThemeKey("icons.nodes.variable")
        val WarningIntroduction: ThemeKey<String> = ThemeKey("icons.nodes.warning-introduction")
    }

    /**
     * Plugins holds no keys directly, only the nested Docker object. It adds the "plugins"
     * segment, so ids under it have three segments after "icons" rather than two.
     */
    object Plugins {
        /**
         * The nested object name adds the "docker" segment after "plugins". This namespace is
         * distinct from both IconKeys.Docker and FileTypes.docker.
         */
        object Docker {
            /**
             * Reading IconKeys.Plugins.Docker.Running produces a ThemeKey with the id
             * "icons.plugins.docker.running". The id is built from the prefix "icons", then
             * "plugins", then "docker", then "running".
             */
            val Running: ThemeKey<String> = ThemeKey("icons.plugins.docker.running")
            val Stopped: ThemeKey<String> = ThemeKey("icons.plugins.docker.stopped")
            val Unhealthy: ThemeKey<String> = ThemeKey("icons.plugins.docker.unhealthy")
        }
    }

    /**
     * Every id in this object starts with "icons.process.". Two of the names repeat the word, so
     * ProcessError becomes "icons.process.process-error", with "process" appearing twice in the
     * id.
     */
    object Process {
        val OnBreakpoint: ThemeKey<String> = ThemeKey("icons.process.on-breakpoint")
        val ProcessError: ThemeKey<String> = ThemeKey("icons.process.process-error")
        val ProcessRunning: ThemeKey<String> = ThemeKey("icons.process.process-running")
    }

    /**
     * Every id in this object starts with "icons.test-runner.". The object name TestRunner turns
     * into the segment "test-runner" by the same camel-case-to-kebab rule used for the properties.
     */
    object TestRunner {
        val TestError: ThemeKey<String> = ThemeKey("icons.test-runner.test-error")
        val TestIgnored: ThemeKey<String> = ThemeKey("icons.test-runner.test-ignored")
        /**
         * TestNotRun splits at each capital letter into "test-not-run", giving three words in a
         * single segment.
         */
        val TestNotRun: ThemeKey<String> = ThemeKey("icons.test-runner.test-not-run")
        val TestPassed: ThemeKey<String> = ThemeKey("icons.test-runner.test-passed")
    }
}
